/* Stand-in for the CPC ad SDK (not served): an ad request. */
package com.elvenor.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
