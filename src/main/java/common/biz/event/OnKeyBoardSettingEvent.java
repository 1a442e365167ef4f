/*
 * Event carrying one flag telling whether keyboard setting succeeded.
 */
package common.biz.event;

public class OnKeyBoardSettingEvent {
    public boolean isSettingOk;
    public OnKeyBoardSettingEvent(boolean isSettingOk) {
        this.isSettingOk = isSettingOk;
    }

}
