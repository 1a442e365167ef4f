/* Stand-in for the CSJ ad SDK (not served): a native ad (the stand-in never loads one). */
package com.belratia.sdk.api;

import android.view.View;

public interface TTNativeOb {
    String getTitle();

    interface ObInteractionListener {
        void onObClicked(View view, TTNativeOb ob);

        void onObCreativeClick(View view, TTNativeOb ob);

        void onObShow(TTNativeOb ob);
    }
}
