/* Stand-in for the iFlytek speech SDK (not served): no speech service here; recognition ends in an error. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
