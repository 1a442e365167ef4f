/* Stand-in for the iFlytek speech SDK (not served): no speech service here; recognition ends in an error. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
