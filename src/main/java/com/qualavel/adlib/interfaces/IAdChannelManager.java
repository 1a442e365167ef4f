/*
 * Contract for an ad channel that initializes with a context and reports its AdChannelType id.
 */
package com.qualavel.adlib.interfaces;

import android.content.Context;

public interface IAdChannelManager {

    void initAdChannel(Context context);

    int getChannelId();
}
