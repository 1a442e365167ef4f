/*
 * Holds one parsed bidding config: the app package name, a global coin flag, the names of enabled
 * DSPs, and per-slot settings keyed by slot id. unMarshal, inherited from JSONBeanFrm, fills it,
 * with each field paired to the JSON key named in its JBeanAttr annotation.
 */
package com.elvenor.advlib.trdparty.unionset.network;

import com.elvenor.advlib.__remote__.utils.JSONBeanFrm;

import java.util.List;
import java.util.Map;

public class BidddingConfigEntity extends JSONBeanFrm {

    @JBeanAttr(fieldname = "package_name")
    public String packageName;
    @JBeanAttr(fieldname = "is_coin_on")
    public int isCoinOn;
    @JBeanAttr(fieldname = "dsp_switch")
    public List<String> dspSwitch;
    /**
     * Keyed by ad slot id, which is the key BidddingConfig uses for its lookups.
     */
    @JBeanAttr(fieldname = "slotid_map")
    public Map<String, SlotIDConfigEntity> slotidMap;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Only exactly 1 counts as on; 0, 2 or -1 read as off.
     */
    public boolean isCoinOn() {
        return isCoinOn == 1;
    }

    public void setCoinOn(int coinOn) {
        isCoinOn = coinOn;
    }

    public List<String> getDspSwitch() {
        return dspSwitch;
    }

    public void setDspSwitch(List<String> dspSwitch) {
        this.dspSwitch = dspSwitch;
    }

    public Map<String, SlotIDConfigEntity> getSlotidMap() {
        return slotidMap;
    }

    public void setSlotidMap(Map<String, SlotIDConfigEntity> slotidMap) {
        this.slotidMap = slotidMap;
    }
}
