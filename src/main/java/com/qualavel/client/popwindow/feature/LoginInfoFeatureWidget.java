/*
 * Builds the account card for the settings panel: a sign-in prompt when the user is logged out, or
 * a gold and money summary when logged in. loadView inflates a fresh layout, colours it from the
 * current skin, and sets visibility and click handling from the login state. updateViewInfo runs
 * loadView again and then fills the balance, money, today's typing count and percent text from the
 * trial-mode response and user data. applySkin repaints the same views after a skin change without
 * touching visibility or listeners. Taps lead to the login route or, through jumpMyPage, to the
 * router activity.
 */
package com.qualavel.client.popwindow.feature;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.utils.DrawableUtil;

import common.support.helper.TrialModeHelper;
import common.support.model.KeyboardTask;
import common.support.model.TrialModeResponse;
import common.support.net.CoinHelper;
import common.support.route.ARouterManager;
import common.support.utils.CountUtil;
import common.support.utils.UserUtils;
import common.support.widget.SpecialFontTextView;

import skin.support.content.res.SkinCompatResources;

public class LoginInfoFeatureWidget extends RelativeLayout {

    /**
     * Package-visible containers for the card, the logged-out prompt and the gold panel; these and
     * the other view fields are reassigned on every loadView call.
     */
    RelativeLayout loginModuleRelay;
    private TextView tvLgBg;
    RelativeLayout unloginRelay;
    private SpecialFontTextView tvMoneny;
    private SpecialFontTextView mainCardGoldTotal;
    private SpecialFontTextView mainCardTodyGoldNum;
    private SpecialFontTextView tvOverInput;
    private View cent_line;
    RelativeLayout glodRelayout;
    private TextView tvSubKs;
    private TextView tvSubKsys;

    public LoginInfoFeatureWidget(Context context) {
        this(context, null);
    }

    public LoginInfoFeatureWidget(Context context, AttributeSet attr) {
        super(context, attr);
        loadView(context);
    }

    /**
     * Login state is read each time this runs, so visibility and click listeners match the state
     * at that moment. updateViewInfo calls it again to pick up a changed state. Each call replaces
     * the views of the one before with a new copy of the layout.
     */
    public void loadView(Context context) {
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.layout_setting_login_widget, this, true);
        loginModuleRelay = findViewById(R.id.loginModuleRelay);
        unloginRelay = findViewById(R.id.unloginRelay);
        glodRelayout = findViewById(R.id.glodRelayout);
        tvMoneny = findViewById(R.id.tvMoneny);
        cent_line = findViewById(R.id.cent_line);
        mainCardGoldTotal = findViewById(R.id.mainCardGoldTotal);
        mainCardTodyGoldNum= findViewById(R.id.mainCardTodyGoldNum);
        tvOverInput = findViewById(R.id.tvOverInput);
        tvSubKs = findViewById(R.id.tvSubKs);
        tvSubKsys = findViewById(R.id.tvSubKsys);
        tvLgBg = findViewById(R.id.tvLgBg);

        // The card background is built in code from two skin colours, so applySkin can rebuild it
        // with the same arguments after a skin change.
        Drawable drawable1 = DrawableUtil.getShapeDrawable(
                SkinCompatResources.getColor(getContext(), R.color.sk_setting_panel_login_stroke_color),
                SkinCompatResources.getColor(getContext(), R.color.sk_setting_panel_login_solid_color),
                0.5f, 6);
        loginModuleRelay.setBackground(drawable1);

        Drawable drawable2 = DrawableUtil.getShapeDrawable(
                SkinCompatResources.getColor(getContext(), R.color.sk_setting_lbtn_color), 20);
        tvLgBg.setBackground(drawable2);

        mainCardGoldTotal.setTextColor(SkinCompatResources.getColor(getContext(),R.color.sk_setting_panel_txt_color));
        mainCardTodyGoldNum.setTextColor(SkinCompatResources.getColor(getContext(),R.color.sk_setting_panel_txt_color));

        cent_line.setBackgroundColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_login_divide_color));

        tvOverInput.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_money_color));
        tvMoneny.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_money_color));

        tvSubKs.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_sub_color));
        tvSubKsys.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_sub_color));

        // Exactly one of the two containers is visible: the prompt when logged out, the gold panel
        // when logged in.
        unloginRelay.setVisibility(!UserUtils.isLogin() ? View.VISIBLE: View.GONE);
        glodRelayout.setVisibility(!UserUtils.isLogin() ? View.GONE: View.VISIBLE);

        if (!UserUtils.isLogin()){//未登陆点击直接去登录
            unloginRelay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new-task flag lets the login screen start even when the widget's context
                    // is not an activity; the intercept extra is passed on to the login route.
                    ARouter.getInstance().build("/account/login")
                            .withBoolean("is_route_intercept", true)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(getContext());
                }
            });

            // This count is sent each time the logged-out card is built, not when it is tapped.
            CountUtil.doClick(33,1669);
        }else {//登陆后显示当前金币转换的钱数 点击后可以进去我的界面
            glodRelayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpMyPage();
                }
            });
        }

    }

    /**
     * Routes to the router activity with a bundle of type 1 and a keyboard task with jump type 1
     * and value "me"; any exception is caught and a click count is recorded instead of the
     * navigation.
     */
    private void jumpMyPage(){
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);

            KeyboardTask keyboardTask = new KeyboardTask();
            keyboardTask.setJumpType(1);
            keyboardTask.setJumpValue("me");

            bundle.putSerializable("has_keyboard_task_info", keyboardTask);

            ARouterManager.gotoRouterActivity(getContext(), bundle);
        } catch (Exception e){
            CountUtil.doClick(33, 1293);
        }
    }

    public void updateViewInfo(){
        // Rebuilding first makes the numbers below go into the newly inflated views; filling them
        // before this call would write into views that are then discarded.
        loadView(getContext());

        // The numbers are filled whatever the login state; when the user is logged out, the gold
        // panel that holds them is hidden.
        if (null!=glodRelayout){
            TrialModeResponse response = TrialModeHelper.getTrailMode();
            // With no response or no data nothing is filled, and the layout's default texts
            // remain.
            if (response != null && response.data != null) {
                double moneny = CoinHelper.coinConvertToMoney(response.data.balance);
                // Above 10 the amount is cut to whole units, so 12.7 shows as ≈12元; 10 or less
                // keeps the double's own text, so 3.5 shows as ≈3.5元 and exactly 10 as ≈10.0元.
                if (moneny>10){
                    tvMoneny.setText(String.format("≈%s元",String.valueOf((int) moneny)));
                }else {
                    tvMoneny.setText(String.format("≈%s元",String.valueOf(moneny)));
                }
                mainCardGoldTotal.setText(String.valueOf(response.data.balance));

                // Today's typing count comes from user data, not from the response, and also
                // drives the percent text below.
                long todayNum = UserUtils.getTodayTypingCount();
                mainCardTodyGoldNum.setText(String.valueOf(todayNum));

                tvOverInput.setText(InputPercentUtils.getInputPercent(todayNum));
            }
        }
    }

    /**
     * Reapplies the colours and backgrounds from loadView to the current views, so a skin change
     * needs no new layout; the null check skips this until the views exist.
     */
    public void applySkin() {
        if (loginModuleRelay!=null) {
            Drawable drawable1 = DrawableUtil.getShapeDrawable(
                    SkinCompatResources.getColor(getContext(), R.color.sk_setting_panel_login_stroke_color),
                    SkinCompatResources.getColor(getContext(), R.color.sk_setting_panel_login_solid_color),
                    0.5f, 6);
            loginModuleRelay.setBackground(drawable1);
            mainCardGoldTotal.setTextColor(SkinCompatResources.getColor(getContext(),R.color.sk_setting_panel_txt_color));
            mainCardTodyGoldNum.setTextColor(SkinCompatResources.getColor(getContext(),R.color.sk_setting_panel_txt_color));
            cent_line.setBackgroundColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_login_divide_color));
            tvOverInput.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_money_color));
            tvMoneny.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_money_color));
            tvSubKs.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_sub_color));
            tvSubKsys.setTextColor(SkinCompatResources.getColor( getContext(),R.color.sk_setting_panel_login_sub_color));
            Drawable drawable2 = DrawableUtil.getShapeDrawable(
                    SkinCompatResources.getColor(getContext(), R.color.sk_setting_lbtn_color), 20);
            tvLgBg.setBackground(drawable2);
        }
    }
}
