/* Stand-in for the CPC bidding ad SDK's internals (not served): the SDK's signed-in member; none here (empty id). */
package com.elvenor.advlib.__remote__.core.proto.qukan;

import android.content.Context;

public class KeyAccountLibUser {
    public String member_id = "";

    public KeyAccountLibUser(Context context) {
    }
}
