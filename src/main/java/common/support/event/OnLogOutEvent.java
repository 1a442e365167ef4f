package common.support.event;

/**
 * @Describe: 退出登录事件
 */

public class OnLogOutEvent {
}
