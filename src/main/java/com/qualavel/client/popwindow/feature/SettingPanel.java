/*
 * Shows the keyboard's settings popup with a user header, a common-features widget, a settings
 * widget and a login widget. The constructor inflates the layout, sizes the window and registers
 * with EventBus; the dismiss listener unregisters it, so refreshSettingShow registers again and
 * rebuilds the content before each show. initView chooses among trial, game and normal layouts,
 * and for logged-in users who already opened the panel that day it scrolls past the login area and
 * bobs a pull arrow for a few seconds. Item clicks from both feature widgets come back through
 * onItemClick to the OnSettingListener, and a keyboard-hidden event dismisses the panel.
 */
package com.qualavel.client.popwindow.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.widiget.emoji.EmojiModeSelectPopWindow;

import common.support.base.BaseApp;
import common.support.helper.TrialModeHelper;
import common.support.model.TrialModeResponse;
import common.support.model.config.ParameterConfig;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;
import common.support.utils.UIUtils;
import common.support.utils.UserUtils;
import common.support.widget.RelativePopupWindow;
import common.support.widget.scroll.ParallaxScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPanel extends RelativePopupWindow implements ItemClickCallback {
    private Context mContext;
    private NetImageView userHeader;
    private TextView tvNickName;
    private ParallaxScrollView kbSettingScrollView;
    private ImageView imgClose;
    private CommonUseFeatureWidget commonUseFeature;
    private SettingFeatureWidget settingFeature;
    private LoginInfoFeatureWidget loginWidget;
    private RelativeLayout pullFlagRelay;
    private ImageView skIvPull;
    /**
     * Set just before pullAnimation's own scrollTo so the scroll listener treats the next scroll
     * event as programmatic and keeps the pull hint visible.
     */
    private boolean isInitScrollTo;
    private View skSplitDy;
    /**
     * Runs the delayed stop of the pull-arrow animation.
     */
    private TimeHandle timeHandle;
    private EmojiModeSelectPopWindow emojiModeSelectPopWindow;
    private boolean firstShowOpenHint;

    /**
     * Milliseconds the pull arrow keeps bobbing; with an 800 ms cycle this is five cycles.
     */
    private static final int DEFAULT_ANIMATION_ON_TIME = 4000;
    private OnSettingListener onSettingListener;
    private OnEmojiModeSelectListener onEmojiModeSelectListener;

    public SettingPanel(Context context, int width, int height) {
        mContext = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_keyboard_seting, null);
        setOutsideTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        setContentView(contentView);

        userHeader = contentView.findViewById(R.id.userHeader);
        tvNickName = contentView.findViewById(R.id.sk_pop_window_tool_bar_title);
        kbSettingScrollView = contentView.findViewById(R.id.kbSettingScrollView);
        imgClose = contentView.findViewById(R.id.sk_pop_window_tool_bar_close);
        commonUseFeature = contentView.findViewById(R.id.commonUseFeature);
        settingFeature = contentView.findViewById(R.id.settingFeature);
        loginWidget = contentView.findViewById(R.id.loginWidget);

        pullFlagRelay = contentView.findViewById(R.id.pullFlagRelay);
        skIvPull = contentView.findViewById(R.id.skIvPull);
        skSplitDy = contentView.findViewById(R.id.skSplitDy);
        setWidth(width);
        setHeight(height);

        // Registration lasts until dismiss, when the listener below removes it.
        EventBus.getDefault().register(this);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(SettingPanel.this);
            }
        });

        if (timeHandle == null) {
            timeHandle = new TimeHandle();
        }
        firstShowOpenHint = (boolean) SPUtils.get(context,
                "expression_help_once_setting_open_hint",
                false);
    }

    /**
     * Resizes an existing panel, for example when the keyboard size changes between shows.
     */
    public void setWH(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setOnSettingListener(OnSettingListener onSettingListener) {
        this.onSettingListener = onSettingListener;
    }

    public void setOnEmojiModeSelectListener(OnEmojiModeSelectListener onEmojiModeSelectListener) {
        this.onEmojiModeSelectListener = onEmojiModeSelectListener;
    }

    /**
     * Each call rebuilds the layout for the current mode and state, so it must run before every
     * show, not just once.
     */
    private void initView(boolean isShowGame) {
        if (contentView == null) {
            return;
        }

        // Time in ms of the previous panel open; the default 0 falls on no recent day, so the
        // first open never shows the pull hint.
        long lastTime = (long) SPUtils.get(BaseApp.getContext(), "o_s_p", 0l);
        boolean isTrialMode = TrialModeHelper.isTrialMode() == 1;
        skIvPull.clearAnimation();

        // Every mode needs the close button, so it is wired before the branch.
        imgClose.setOnClickListener(v -> dismiss());
        if (isTrialMode) {
            loginWidget.setVisibility(View.GONE);
            pullFlagRelay.setVisibility(View.GONE);
            tvNickName.setVisibility(View.GONE);
            userHeader.setVisibility(View.GONE);
            commonUseFeature.setVisibility(View.VISIBLE);
            commonUseFeature.initTrialModeSettingData();
            settingFeature.initTrialModeSettingData();
        } else if (isShowGame) {
            loginWidget.setVisibility(View.GONE);
            pullFlagRelay.setVisibility(View.GONE);
            commonUseFeature.setVisibility(View.GONE);
            tvNickName.setVisibility(View.GONE);
            userHeader.setVisibility(View.GONE);
            if (settingFeature != null) {
                settingFeature.initGameSettingData(true);
            }
        } else {
            loginWidget.setVisibility(View.VISIBLE);
            commonUseFeature.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.VISIBLE);
            userHeader.setVisibility(View.VISIBLE);

            commonUseFeature.initData();
            settingFeature.initData(false);
            loginWidget.updateViewInfo();
        }
        // Set in every mode, so clicks from either widget reach onItemClick however the panel was
        // built.
        commonUseFeature.setItemClickCallback(this);
        settingFeature.setItemClickCallback(this);
        // Trial mode returns here, so it skips the user info, the stored open time and the scroll
        // listener.
        if (isTrialMode) {
            tvNickName.setText("");
            userHeader.setImageResource(R.mipmap.ic_head_unlogin);
            kbSettingScrollView.smoothScrollTo(0, 0);
            return;
        }

        // Game mode and logged-out users never get the pull hint and always start at the top.
        if (isShowGame || !UserUtils.isLogin()) {
            pullFlagRelay.setVisibility(View.GONE);
            kbSettingScrollView.smoothScrollTo(0, 0);
        } else {
            // If the stored open time is earlier today, for example 09:00 when it is now 15:00,
            // the hint is shown; a stored time from yesterday scrolls to the top instead.
            boolean isToday = UserUtils.isSameDay(lastTime, System.currentTimeMillis());
            pullFlagRelay.setVisibility(isToday ? View.VISIBLE : View.GONE);
            if (isToday) {
                // A top of 0 is taken to mean layout has not run yet, so pullAnimation is posted
                // to run after layout and measures real child positions for its scroll offset.
                if (loginWidget.getTop() == 0) {
                    loginWidget.post(() -> pullAnimation());
                } else {
                    pullAnimation();
                }
            } else {
                kbSettingScrollView.smoothScrollTo(0, 0);
            }
        }
        setUserInfo();
        // Stored only after the same-day check, so the check always compares against the previous
        // open, not this one.
        SPUtils.put(BaseApp.getContext(), "o_s_p", System.currentTimeMillis());

        //listen scroll
        kbSettingScrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // An upward scroll (scrollY shrinking) made by the user hides the hint; the flag is
            // cleared on every event, so only the first event after the programmatic scroll is
            // ignored.
            if (oldScrollY > scrollY && !isInitScrollTo) {
                if (pullFlagRelay.getVisibility() == View.VISIBLE) {
                    skIvPull.clearAnimation();
                    pullFlagRelay.setVisibility(View.GONE);
                }
            }
            isInitScrollTo = false;

            // The divider is hidden while any part of the login widget is visible and shown once
            // it is fully scrolled out.
            boolean isCover = isCover(loginWidget);
            skSplitDy.setVisibility(isCover ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * getLocalVisibleRect overwrites the hit rect with the view's visible area and returns true
     * when any of it is on screen, so the result means "at least partly visible".
     */
    protected boolean isCover(View view) {
        Rect rect = new Rect();
        kbSettingScrollView.getHitRect(rect);
        return view.getLocalVisibleRect(rect) ? true : false;
    }

    private void pullAnimation() {
        // Scrolls so the common-features widget sits 15 dp below the top; for example a top of 300
        // px at density 3 (45 px) gives scrollY 255, hiding the login widget above.
        int scrollTop = commonUseFeature.getTop() - UIUtils.dipToPx(15);
        isInitScrollTo = true;
        kbSettingScrollView.scrollTo(0, scrollTop);

        // Animates the arrow's absolute Y in pixels through six evenly timed steps of about 133 ms
        // each within the 800 ms cycle, swinging 5 px up then 5 px down.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(skIvPull, "Y",
                new float[]{0.0F, -2.0F, -5.0F, 0.0F, 2.0F, 5.0F, 0.0F});
        objectAnimator.setDuration(800);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The stop timer starts when the animation starts; after 4000 ms it ends the
                // endless animator, hides the hint and restores the divider, and any exception
                // there is swallowed.
                timeHandle.postDelayed(() -> {
                    if (skIvPull != null) {
                        try {
                            objectAnimator.end();
                            skIvPull.clearAnimation();
                            pullFlagRelay.setVisibility(View.GONE);
                            skSplitDy.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                }, DEFAULT_ANIMATION_ON_TIME);
            }
        });
        objectAnimator.start();

        // Tapping the hint scrolls back to the top, revealing the login widget it points at.
        pullFlagRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullFlagRelay.setVisibility(View.GONE);
                kbSettingScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Dismissing unregisters from EventBus, so this registers again; the isRegistered check is
     * needed because EventBus throws when a subscriber is registered twice.
     */
    public void refreshSettingShow(boolean isShowGame) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(isShowGame);
        checkAndShowAssistHint(isShowGame);
    }

    public void applySkin() {
        // Only loginWidget is null-checked, and it guards all three widget calls.
        if (loginWidget != null) {
            loginWidget.applySkin();
            commonUseFeature.applySkin();
            settingFeature.applySkin();
        }
    }

    /**
     * Same three layouts as initView, with isTrialMode taking precedence over gameMode, but without
     * scrolling or the pull hint. All exceptions are swallowed.
     */
    public void updateMenus(boolean isTrialMode, boolean gameMode) {
        try {
            if (isTrialMode) {
                loginWidget.setVisibility(View.GONE);
                pullFlagRelay.setVisibility(View.GONE);
                tvNickName.setVisibility(View.GONE);
                userHeader.setVisibility(View.GONE);
                commonUseFeature.setVisibility(View.VISIBLE);
                commonUseFeature.initTrialModeSettingData();
                settingFeature.initTrialModeSettingData();
            } else if (gameMode) {
                loginWidget.setVisibility(View.GONE);
                pullFlagRelay.setVisibility(View.GONE);
                commonUseFeature.setVisibility(View.GONE);
                tvNickName.setVisibility(View.GONE);
                userHeader.setVisibility(View.GONE);
                if (settingFeature != null) {
                    settingFeature.initGameSettingData(true);
                }
            } else {
                loginWidget.setVisibility(View.VISIBLE);
                commonUseFeature.setVisibility(View.VISIBLE);
                tvNickName.setVisibility(View.VISIBLE);
                userHeader.setVisibility(View.VISIBLE);

                loginWidget.updateViewInfo();
                commonUseFeature.initData();
                settingFeature.initData(false);
            }
            // Runs in every branch, so trial and game layouts also get the header text and image
            // even though those views are hidden.
            setUserInfo();
        } catch (Exception e) {
        }
    }

    /**
     * Logged out always shows the "登录" placeholder and the default head. Logged in prefers the
     * trial-mode response: nickname falls back from server to local to "登录", and portrait falls
     * back from server to local to the default image. Without response data, only local values are
     * used.
     */
    private void setUserInfo() {
        if (!UserUtils.isLogin()) {
            tvNickName.setText("登录");
            userHeader.setImageResource(R.mipmap.ic_head_unlogin);
        } else {
            TrialModeResponse trialModeResponse = TrialModeHelper.getTrailMode();
            if (trialModeResponse.data != null) {
                String nickname = trialModeResponse.data.nickname;
                String localNickname = UserUtils.getNickname();
                tvNickName.setText(TextUtils.isEmpty(nickname) ?
                        (TextUtils.isEmpty(localNickname) ? "登录" : localNickname) :
                        nickname);

                String portrait = trialModeResponse.data.portrait;
                String localPortrait = UserUtils.getPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    userHeader.display(portrait);
                } else if (TextUtils.isEmpty(localPortrait)) {
                    userHeader.setImageResource(R.mipmap.ic_head_unlogin);
                } else {
                    userHeader.display(localPortrait);
                }
                return;
            }
            String nickname = UserUtils.getNickname();
            String portrait = UserUtils.getPortrait();
            tvNickName.setText(TextUtils.isEmpty(nickname) ? "登录" : nickname);
            if (TextUtils.isEmpty(portrait)) {
                userHeader.setImageResource(R.mipmap.ic_head_unlogin);
            } else {
                userHeader.display(portrait);
            }
        }
    }

    private void checkAndShowAssistHint(boolean isShowGame) {
        ParameterConfig config = ConfigUtils.getConfig();
        // Goes on only when the panel was built with an InputMethodService context that passes
        // isNewEnhancedInputmethod.
        if (!(mContext instanceof InputMethodService)
                || !InputServiceHelper.isNewEnhancedInputmethod((InputMethodService) mContext)) {
            return;
        }

        if (InputServiceHelper.isInQQ(((InputMethodService) mContext).getCurrentInputEditorInfo())
                && config != null && config.jsbNewImageSendInterfaceQQEnable == 1) {
        }
    }

    /**
     * Switches the settings item keyed "setting_sound_vibrate" to match the given on or off state.
     */
    public void updateSoundVibrationIconStatus(boolean isOpen) {
        settingFeature.updateModeItemSelectStatus("setting_sound_vibrate", isOpen);
    }

    public void showEmojiModeSeletPop() {
    }

    public interface OnSettingListener {
        void onSettingClick(int type, String value, boolean openState);
    }

    public interface OnEmojiModeSelectListener {
        void onEmojiModeSelect(int mode, boolean isShadowOpen);
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * created the panel, and the delayed stop in pullAnimation runs on that thread.
     */
    public class TimeHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Delivered on the main thread; when the keyboard hides, the panel closes, which also ends its
     * EventBus registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        if (!event.isShow) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(int tag, String detail, boolean openState) {
        if (onSettingListener != null) {
            onSettingListener.onSettingClick(tag, detail, openState);
        }
    }

    public void updateEmojiStatus(boolean isShadowOpen) {
    }
}
