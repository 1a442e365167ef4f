/*
 * Hosts one ad view inside a LinearLayout, either by inflating a layout resource or by taking a
 * view that already exists.
 */
package com.qualavel.adlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AdContainerWidget extends LinearLayout {
  public AdContainerWidget(Context context) {
    super(context);
  }

  public AdContainerWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdContainerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setAdView(int adType, int id) {
    // Passing this as the root with attachToRoot false gives the child LinearLayout layout params
    // without attaching it, and the new child is appended after any existing children.
    View childView = LayoutInflater.from(getContext()).inflate(id, this, false);
    addView(childView);
  }

  public void setAdView(View view) {
    // A view can have only one parent, and addView throws IllegalStateException if it is still
    // attached elsewhere, so it is detached first.
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }
    // Clearing first leaves the given view as the only child.
    removeAllViews();
    addView(view);
  }
}
