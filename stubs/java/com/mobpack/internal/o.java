/* Stand-in for the Baidu mobads loader (not served): its name decoder and its event log. The stand-in holds
   no key and decodes nothing: b() gives the text back as it is; a() records nothing. */
package com.mobpack.internal;

import android.content.Context;

public final class o {
    public static String b(String text) {
        return text;
    }

    public static void a(Context context, Object[] event) {
    }

    private o() {
    }
}
