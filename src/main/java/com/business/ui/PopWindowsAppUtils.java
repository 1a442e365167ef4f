/*
 * Static helpers for popups over an Activity. showNoGlodChange inflates layout_no_glod into a
 * full-screen RelativePopupWindow. Both of its buttons send click statistic 805. One of them also
 * navigates to the main page's makeMoney tab. Every dismissal is counted as close event 806.
 * dismissPopup separately closes whatever popup the shared static window field holds.
 */
package com.business.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.business.R;

import common.biz.home.HomeEvents;
import common.support.constant.ConstantLib;
import common.support.utils.CountUtil;
import common.support.widget.RelativePopupWindow;

import java.util.HashMap;

public class PopWindowsAppUtils {
    /**
     * Shared popup slot; dismissPopup sets it back to null after dismissing.
     */
    public static PopupWindow window;

    public static void dismissPopup() {
        // Any exception thrown while checking or dismissing the popup is swallowed.
        try {
            if (null != window && window.isShowing()) {
                window.dismiss();
                window = null;
            }
        } catch (Exception e) {
        }
    }

    public static void showNoGlodChange(Activity context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_no_glod, null);
        final RelativePopupWindow relativePopupWindow = new RelativePopupWindow(context, rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        TextView getMoreMoneyTv = rootView.findViewById(R.id.getMoreMoneyIV);
        TextView  iKnowTv = rootView.findViewById(R.id.iknowIV);
        getMoreMoneyTv.setOnClickListener(v -> {
            //关闭弹窗，并且跳转到赚钱页面;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("btn", "1");
            CountUtil.doClick(2, 805, hashMap);
            // Opens the main page with its ad suppressed. NEW_TASK is set because navigation() is
            // called without an Activity context.
            ARouter.getInstance().build("/main/fastindex")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            HomeEvents.TabSwitchEvent.send("makeMoney",true);
            if (relativePopupWindow.isShowing()) {
                relativePopupWindow.dismiss();
            }
            // The popup is dismissed first, which also fires the close statistic, and only then is
            // the hosting activity finished.
            context.finish();
        });
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("btn", "0");
                CountUtil.doClick(2, 805, hashMap);
                if (relativePopupWindow.isShowing()) {
                    relativePopupWindow.dismiss();
                }
            }
        });
        relativePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CountUtil.doClose(2, 806);
            }
        });
        // A finishing activity's decor view can't host the popup, so in that case nothing is
        // shown.
        if (!context.isFinishing()) {
            relativePopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
