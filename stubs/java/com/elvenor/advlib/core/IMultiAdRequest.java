/* Stand-in for the CPC bidding ad SDK (not served): sends one ad request. */
package com.elvenor.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
