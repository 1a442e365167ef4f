/* Stand-in for the CPC bidding ad SDK's internals (not served): the bidding config of one ad slot. */
package com.elvenor.advlib.trdparty.unionset.network;

import com.elvenor.advlib.__remote__.utils.JSONBeanFrm;

import java.util.List;

public class SlotIDConfigEntity extends JSONBeanFrm {
    @JBeanAttr(fieldname = "dsp_switch")
    public List<String> dspSwitch;
    @JBeanAttr(fieldname = "dsp_data")
    public List<SlotIDItemConfigEntity> dspData;
    @JBeanAttr(fieldname = "dsp_timeout")
    public long dspTimeout;

    public List<String> getDspSwitch() {
        return dspSwitch;
    }

    public List<SlotIDItemConfigEntity> getDspData() {
        return dspData;
    }

    public long getDspTimeout() {
        return dspTimeout;
    }
}
