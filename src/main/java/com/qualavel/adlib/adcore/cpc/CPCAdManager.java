/*
 * Holds one process-wide manager for the CPC bidding channel, created lazily with double-checked
 * locking, together with the ICliFactory that CpcRequest uses to send native ad requests. The
 * factory comes from one of two places. It is built in initAdChannel, which runs only once per
 * process because sInit is static. Otherwise getFactory builds it lazily from the application
 * context.
 */
package com.qualavel.adlib.adcore.cpc;

import android.content.Context;

import com.elvenor.advlib.core.ICliFactory;
import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.adlib.interfaces.IAdChannelManager;

import common.support.base.BaseApp;
import common.support.utils.Logger;

public class CPCAdManager implements IAdChannelManager {

    private int adChannel = AdChannelType.ADCHANNEL_ASKBID_CPC;
    public static final String CPC_FEED_ID = "7595373";
    private ICliFactory factory;
    private static volatile CPCAdManager cpcAdManager = null;
    /**
     * Stays true after destoryObj, so later initAdChannel calls do nothing and getFactory rebuilds
     * the factory instead.
     */
    private static boolean sInit = false;

    public static CPCAdManager getInstance() {
        if (cpcAdManager == null) {
            synchronized (CPCAdManager.class) {
                if (cpcAdManager == null) {
                    cpcAdManager = new CPCAdManager();
                }
            }
        }
        return cpcAdManager;
    }


    public ICliFactory getFactory() {
        if (factory == null) {
            factory = new ICliFactory(BaseApp.getContext(),"1.1.0.1");
        }
        return factory;
    }

    /**
     * Drops both the factory and the singleton, so the next getInstance builds a fresh manager
     * whose channel resets to ADCHANNEL_ASKBID_CPC.
     */
    public void destoryObj() {
        factory = null;
        cpcAdManager = null;
    }

    @Override
    public void initAdChannel(Context context) {
        if (!sInit) {
            factory = new ICliFactory(context,"1.1.0.1");
            sInit = true;
            Logger.d("InitAd", "CPCAd init");
        }
    }

    public void setAdChannel(int adChannel) {
        this.adChannel = adChannel;
    }

    @Override
    public int getChannelId() {
        return adChannel;
    }
}
