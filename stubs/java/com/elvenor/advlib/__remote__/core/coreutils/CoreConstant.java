/* Stand-in for the CPC bidding ad SDK's internals (not served): the SDK's own device and account ids, which
   the stand-in does not have (empty). */
package com.elvenor.advlib.__remote__.core.coreutils;

public final class CoreConstant {
    public static String QUKANTKID = "";
    public static String DEVIMEI = "";
    public static String QKDTUID = "";
    public static String QUKANTUID = "";

    private CoreConstant() {
    }
}
