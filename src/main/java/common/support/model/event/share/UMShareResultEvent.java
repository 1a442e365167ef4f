package common.support.model.event.share;

/**
 * 作用：umeng的分享结果事件
 */
public class UMShareResultEvent {

}
