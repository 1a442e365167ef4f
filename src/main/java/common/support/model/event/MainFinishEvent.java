/*
 * Empty event whose static send posts a new instance on EventBus's default bus.
 */
package common.support.model.event;

import org.greenrobot.eventbus.EventBus;

public class MainFinishEvent {

    public static void send(){
        EventBus.getDefault().post(new MainFinishEvent());
    }
}
