/* Stand-in for the push SDK (not served): base receiver of push events. No push service runs here; what reaches it
 * (the broadcast "com.brinotia.innotechpush.action.MESSAGE", extra type arrived|clicked|passthrough|guid, extra
 * message a BrinotiaMessage, extra guid) is handed to the app's callbacks. */
package com.brinotia.innotechpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinotia.innotechpush.bean.BrinotiaMessage;

public abstract class PushReciver extends BroadcastReceiver {
    public static final String ACTION = "com.brinotia.innotechpush.action.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra("type");
        BrinotiaMessage message = (BrinotiaMessage) intent.getSerializableExtra("message");
        String extra = message == null ? null : message.getCustom();
        if ("guid".equals(type)) {
            onReceiveGuid(context, intent.getStringExtra("guid"));
        } else if (message == null) {
            return;
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, message, extra);
        } else if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, message, extra);
        } else if ("passthrough".equals(type)) {
            onReceivePassThroughMessage(context, message, extra);
        }
    }

    public void onReceiveGuid(Context context, String guid) {
    }

    public void onReceivePassThroughMessage(Context context, BrinotiaMessage message, String extra) {
    }

    public void onNotificationMessageClicked(Context context, BrinotiaMessage message, String extra) {
    }

    public void onNotificationMessageArrived(Context context, BrinotiaMessage message, String extra) {
    }
}
