package common.support.model.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when a pop-up or task page is left, so the main screen can show its entry views again.
 */
public class MainEnterViewEvent {

    public static void send() {
        EventBus.getDefault().post(new MainEnterViewEvent());
    }
}
