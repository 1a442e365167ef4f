package common.support.event;

/**
 * @Describe: 显示设置键盘的事件
 */
public class OnShowSettingKeyEvent {
}
