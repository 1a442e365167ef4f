/*
 * Lazily creates one DataSource on first call, holding the application context; later calls return
 * it whatever context they pass.
 */
package com.norvarel.qukan.lib;

import android.content.Context;

import com.norvarel.qukan.lib.datasource.DataSource;

/**
 * The libraries' shared modules.
 */
public class Modules {
    private static DataSource sDataSource;

    public static synchronized DataSource dataSource(Context context) {
        if (sDataSource == null) {
            sDataSource = new DataSource(context.getApplicationContext());
        }
        return sDataSource;
    }
}
