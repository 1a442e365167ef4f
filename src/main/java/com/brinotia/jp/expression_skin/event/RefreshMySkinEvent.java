package com.brinotia.jp.expression_skin.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when the user's skins changed, so the "my skins" page reloads them.
 */
public class RefreshMySkinEvent {

    public static void send() {
        EventBus.getDefault().post(new RefreshMySkinEvent());
    }
}
