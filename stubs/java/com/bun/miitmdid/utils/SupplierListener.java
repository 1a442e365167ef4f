/* Stand-in for the OAID SDK (not served): listener type handed to a supplier. */
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
