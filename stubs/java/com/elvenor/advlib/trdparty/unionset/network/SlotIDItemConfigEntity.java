/* Stand-in for the CPC bidding ad SDK's internals (not served): one DSP slot of an ad slot's bidding config. */
package com.elvenor.advlib.trdparty.unionset.network;

import com.elvenor.advlib.__remote__.utils.JSONBeanFrm;

public class SlotIDItemConfigEntity extends JSONBeanFrm {
    @JBeanAttr(fieldname = "dsp_name")
    public String dspName;
    @JBeanAttr(fieldname = "retry_number")
    public int retryNumber;
    @JBeanAttr(fieldname = "is_on")
    public int isOn;
    @JBeanAttr(fieldname = "is_coin_on")
    public int isCoinOn;

    public String getDspName() {
        return dspName;
    }

    public int getRetryNumber() {
        return retryNumber;
    }

    public int getIsOn() {
        return isOn;
    }

    public boolean isCoinOn() {
        return isCoinOn == 1;
    }
}
