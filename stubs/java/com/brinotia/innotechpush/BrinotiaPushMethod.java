/* Stand-in for the push SDK (not served): there is no push service here, so launching it does nothing. */
package com.brinotia.innotechpush;

import android.content.Context;

public class BrinotiaPushMethod {
    public static void launcher(Context context) {
    }
}
