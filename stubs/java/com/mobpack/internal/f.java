/* Stand-in for the Baidu mobads loader (not served): told whether the SDK's code could be loaded. */
package com.mobpack.internal;

public interface f {
    void success();

    void failed();
}
