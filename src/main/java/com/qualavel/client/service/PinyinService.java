package com.qualavel.client.service;

import android.content.Context;
import android.content.Intent;

import com.qualavel.client.support.skin.IPinyinAIDLService;

/**
 * Keeps the keyboard's remote-control service (IPinyinAIDLService: skin changes from the app)
 * running for as long as the keyboard lives: it starts it with the keyboard and stops it in
 * destroy().
 */
public class PinyinService {
    private Context context;

    public PinyinService(Context service) {
        context = service.getApplicationContext();
        context.startService(new Intent(context, IPinyinAIDLService.class));
    }

    public void destroy() {
        if (context != null) {
            context.stopService(new Intent(context, IPinyinAIDLService.class));
            context = null;
        }
    }
}
