/* Stand-in for Android-PickerView 4.x (not served): sets up the picker's own top layout once it is inflated. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
