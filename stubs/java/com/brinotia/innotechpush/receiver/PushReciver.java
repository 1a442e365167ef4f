/* Stand-in for the push SDK (not served): base receiver of push events; no push service delivers any here, so onReceive dispatches nothing. */
package com.brinotia.innotechpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinotia.innotechpush.bean.BrinotiaMessage;

public abstract class PushReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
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
