/* Stand-in for the OAID SDK (not served): receives the ids once a supported device has them. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
