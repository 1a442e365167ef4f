/* Stand-in for the OAID SDK (not served): the supplier interface that the tree's one SDK class implements. */
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface a_2 {
    boolean b();

    void a(SupplierListener listener);

    void shutDown();

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();
}
