/* Stand-in for the CSJ ad SDK (not served): a splash ad (the stand-in never loads one). */
package com.belratia.sdk.api;

import android.view.View;

public interface TTSplashOb {
    int getInteractionType();

    View getSplashView();

    void setSplashInteractionListener(ObInteractionListener listener);

    interface ObInteractionListener {
        void onObShow(View view, int type);

        void onObClicked(View view, int type);

        void onObSkip();

        void onObTimeOver();
    }
}
