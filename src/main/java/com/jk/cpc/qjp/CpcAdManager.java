package com.jk.cpc.qjp;

import android.content.Context;

import com.elvenor.advlib.core.ICliFactory;
import com.jk.gdtcore.qjp.GDTAdManager;
import com.qualavel.adlib.interfaces.AdChannelType;

/**
 * The CPC bidding channel (dsp codes 6 and 13): the channel of the current request and the SDK's
 * request factory, made on first use; destoryObj drops both, so the next use starts afresh.
 */
public class CpcAdManager {
    private static final String SDK_VERSION = "1.1.0.1";
    private static volatile CpcAdManager cpcAdManager;
    private int adChannel = AdChannelType.ADCHANNEL_ASKBID_CPC;
    private ICliFactory factory;

    private CpcAdManager() {
    }

    public static CpcAdManager getInstance() {
        if (cpcAdManager == null) {
            synchronized (CpcAdManager.class) {
                if (cpcAdManager == null) {
                    cpcAdManager = new CpcAdManager();
                }
            }
        }
        return cpcAdManager;
    }

    /**
     * The GDT app id the bidding SDK bids with.
     */
    public String getGdtId() {
        return GDTAdManager.getInstance().getAppId();
    }

    public void setAdChannel(int adChannel) {
        this.adChannel = adChannel;
    }

    public ICliFactory getFactory(Context context) {
        if (factory == null) {
            factory = new ICliFactory(context.getApplicationContext(), SDK_VERSION);
        }
        return factory;
    }

    public void destoryObj() {
        factory = null;
        cpcAdManager = null;
    }
}
