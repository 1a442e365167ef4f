/*
 * Displays a full-screen overlay with a transparent window background while a skin is being saved
 * and applied. SkinDetailDialog creates and shows it in saveMySkin and closes it once the skin
 * load ends. The constructor inflates the layout and records a monitor event for the skin id.
 */
package com.brinotia.jp.expression_skin.nui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.help.SkinMonitorHelper;

import common.support.base.BaseDialog;
import common.support.utils.LifecycleUtils;

public class UserSkinDialog extends BaseDialog {

    private int skinId;

    public UserSkinDialog(Context context, int skinId) {
        super(context);
        this.skinId = skinId;
        init(context);
    }

    private void init(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_user_skin, null);
        setContentView(layout);
        // The event is recorded when the dialog is built, not when it is shown.
        SkinMonitorHelper.showStaring(skinId);
    }

    @Override
    public void show() {
        super.show();
        Context context = getContext();
        // super.show() has already run at this point, so an inactive context only skips the window
        // adjustment and does not stop the dialog from appearing.
        if (!LifecycleUtils.isActive(context)) {
            return;
        }
        try {
            adjustWindowStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustWindowStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The fully transparent background together with MATCH_PARENT width and height lets the
        // layout cover the whole screen without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
