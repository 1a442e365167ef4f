/* Stand-in for the CPC bidding ad SDK's internals (not served): whether the SDK of a DSP it bids with is linked
   in. The stand-in bids with none. */
package com.elvenor.advlib.trdparty.unionset.utils;

public final class DspReflectSupportUtils {
    public static boolean isSupportDsp(String dspName) {
        return false;
    }

    private DspReflectSupportUtils() {
    }
}
