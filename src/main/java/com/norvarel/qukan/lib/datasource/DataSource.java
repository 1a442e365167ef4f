package com.norvarel.qukan.lib.datasource;

import android.content.Context;

import com.norvarel.qukan.lib.datasource.kv.KvDataSource;

/**
 * Where the libraries keep their data on the device.
 */
public class DataSource {
    private final KvDataSource kv;

    public DataSource(Context context) {
        kv = new KvDataSource(context);
    }

    public KvDataSource kv() {
        return kv;
    }
}
