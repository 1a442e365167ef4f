/*
 * Turns connectivity broadcasts into NetWorkChangeEvent posts on the default EventBus: 1 for
 * Wi-Fi, 2 for no connection, 3 for a non-Wi-Fi connection. The first broadcast the process
 * receives is dropped.
 */
package com.qualavel.client.fast.home.shortvieo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.qukan.basic.NetWorkChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance in the process. Once any instance has
     * dropped one broadcast, no later broadcast is skipped until the process restarts.
     */
    private static boolean sFirstReceive;

    @Override
    public void onReceive(Context context, Intent intent) {
        /* the first network change broadcast is ignored */
        if (!sFirstReceive) {
            sFirstReceive = true;
            LogUtils.i("TAG", "ignore first receive network change event");
            return;
        }

        // The order of checks matters: Wi-Fi is tested first, then no connection, then a non-Wi-Fi
        // connection. If none of them match, no event is posted.
        if (NetworkUtil.isWifi((ContextWrapper) context.getApplicationContext())) {
            LogUtils.e("TAG", "当前网络为WIFI ");
            EventBus.getDefault().post(new NetWorkChangeEvent(1));
        } else if (!NetworkUtil.isNetworkConnected(context)) {
            LogUtils.e("TAG", "当前无网络");
            EventBus.getDefault().post(new NetWorkChangeEvent(2));
        } else if (NetworkUtil.isConnectButNotWifi((ContextWrapper) context.getApplicationContext())) {
            LogUtils.e("TAG", "当前网络为流量");
            EventBus.getDefault().post(new NetWorkChangeEvent(3));
        }
    }
}
