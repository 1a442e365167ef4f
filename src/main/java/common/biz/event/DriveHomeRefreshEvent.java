/*
 * Carries no data; its type alone serves as the refresh signal.
 */
package common.biz.event;

/**
 * 主页刷新事件
 */
public class DriveHomeRefreshEvent {
        public DriveHomeRefreshEvent() {
    }
}
