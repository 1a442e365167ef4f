/* Stand-in for the OAID SDK (not served): results of InitSdk. */
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
}
