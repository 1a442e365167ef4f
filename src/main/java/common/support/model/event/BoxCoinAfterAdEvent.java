package common.support.model.event;

/**
 * 作用：宝箱广告之后的事件
 */
public class BoxCoinAfterAdEvent {

}
