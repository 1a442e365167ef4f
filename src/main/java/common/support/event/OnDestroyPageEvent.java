package common.support.event;

/**
 * 页面销毁事件
 */
public class OnDestroyPageEvent {
}
