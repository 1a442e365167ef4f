/*
 * Trampoline activity routed at /main/router: onCreate reads the int extra "type", hands it and
 * the launching intent to handleRoute, and finishes straight away whatever the result. Type 1
 * opens the main screen through a URI intent. Type 2 opens the cash screen, or for a logged-out
 * user the login screen set to continue there. Any other type, including the default 0, does
 * nothing. checkXiaomiPermission separately shows a blocking dialog when
 * OSUtils.canBackgroundStart reports false.
 */
package com.qualavel.client.fast;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import common.biz.home.HomeEvents;
import common.support.base.BaseApp;
import common.support.model.KeyboardTask;
import common.support.utils.CountUtil;
import common.support.utils.LifecycleUtils;
import common.support.utils.OSUtils;
import common.support.utils.UserUtils;

import skin.support.content.res.SkinCompatResources;

@Route(path = "/main/router")
public class RouterActivity extends AppCompatActivity {

    /**
     * Values of the "type" extra; a missing extra reads as 0, which matches neither.
     */
    private static final int TYPE_KEYBOARD_TASK = 1;
    private static final int TYPE_KEYBOARD_CASH = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        // The boolean result is ignored and finish() follows at once, so the routed screen
        // replaces this one.
        handleRoute(type, 0, getIntent());
        finish();
    }

    private boolean handleRoute(int type, int requestCode, Intent data) {
        switch (type) {
            case TYPE_KEYBOARD_TASK:
                Bundle extras = new Bundle();
                extras.putBoolean("has_keyboard_icon_config", true);
                // Task info is copied into the new intent only when present. When it is absent, a
                // TabSwitchEvent for "makeMoney" is sent before startActivity.
                KeyboardTask keyboardTask =  (KeyboardTask) data.getSerializableExtra("has_keyboard_task_info");
                if (keyboardTask != null) {
                    extras.putSerializable("has_keyboard_task_info", keyboardTask);
                }
                Intent intent = new Intent();
                intent.putExtras(extras);
                intent.setData(Uri.parse("qualavel_fast://app/main"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (keyboardTask == null) {
                    HomeEvents.TabSwitchEvent.send("makeMoney", true);
                }
                startActivity(intent);
                return true;
            case TYPE_KEYBOARD_CASH:
                // When logged in, the user goes straight to /business/cash with from "1".
                // Otherwise login opens with from "0", after_login_to_route naming the cash route
                // and is_route_intercept true, so the target is carried through login.
                if (UserUtils.isLogin()) {
                    ARouter.getInstance().build("/business/cash")
                            .withString("from", "1")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/account/login")
                            .withString("from", "0")
                            .withString("after_login_to_route",
                                    "/business/cash")
                            .withBoolean("is_route_intercept", true)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                return true;
        }
        return false;
    }

    public void checkXiaomiPermission() {
        // Does nothing at all when LifecycleUtils.isActive reports false for this activity.
        if (!LifecycleUtils.isActive(this)) {
            return;
        }

        if (!OSUtils.canBackgroundStart(this)) {
            View view = getLayoutInflater().inflate(R.layout.layout_show_permission, null);
            // Not cancelable, so back presses and outside taps cannot close it. Any dismissal
            // finishes the activity through the listener below.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .show();
            // The transparent window lets the inflated layout's own shape show; getWindow is read
            // only after show().
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setOnDismissListener(dialog
                    -> finish());
            TextView textView = view.findViewById(R.id.tv_go_setting);
            textView.setBackground(SkinCompatResources.getDrawable(this, R.drawable.shape_able_btn_bg_fast));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setOnClickListener(v -> {
                // Dismissing first also fires the listener's finish(). Then the permission screen
                // opens, the click is counted and finish() is called again.
                alertDialog.dismiss();
                OSUtils.gotoMiuiPermission(this);
                CountUtil.doClick(BaseApp.getContext(), 7, 217);
                finish();
            });
            // The display is counted as soon as the dialog is built, before any click.
            CountUtil.doShow(BaseApp.getContext(), 7, 221);
        }
    }
}
