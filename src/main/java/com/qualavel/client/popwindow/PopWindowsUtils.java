/*
 * Static helpers that build the keyboard's hint and guide popups, anchor them to IME views and
 * close them again. Each show method creates or inflates a content view, wraps it in a
 * RelativePopupWindow, shows it relative to the given anchor, and stores it in the shared static
 * field window so that dismissPopup can close it later. Some popups also save to shared
 * preferences, when dismissed, that they were shown or clicked. The input-mode guide fills a
 * three-column grid of keyboard modes. Picking one updates KeyboardManager, the IME's mode
 * switcher and the pinyin core, then closes the popups. calculatePopWindowPos is a standalone
 * position helper.
 */
package com.qualavel.client.popwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.brinotia.inputmethod.R;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.LogInputUtil;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.dwsdk.DuoWenInputSdk;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.inputmode.InputGuideModeAdapter;
import com.qualavel.client.pinyin.inputmode.InputModeData;
import com.qualavel.client.pinyin.inputmode.ModeItem;
import com.qualavel.client.pinyin.symbolkb.SymbolKBHelper;

import common.support.base.BaseApp;
import common.support.tools.CoinMisUtils;
import common.support.utils.AppUtils;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.SPUtils;
import common.support.utils.UIUtils;
import common.support.widget.RelativePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class PopWindowsUtils {
    private static final Logger logger = Logger.getLogger(PopWindowsUtils.class.getSimpleName());
    /**
     * Holds the popup most recently built by any show method, and is assigned even when no anchor
     * was given and nothing was shown. Only showVoiceToTextPop dismisses the previous popup before
     * replacing it; the other methods just overwrite the reference.
     */
    public static PopupWindow window = null;
    //输入模式引导提示窗口
    public static PopupWindow inputGuideWindow = null;
    /**
     * Gate read by showExpressionSettingPop when the context is a PinyinIME. While false, that
     * method returns without showing anything, and the method resets it to false each time it
     * builds the popup.
     */
    private static boolean showExpressionSettingPop = false;

    /***
     * 显示引导弹窗，点击收藏图像
     */
    public static void showExpressionIntroductionPop(Context context, View view) {
        // The content is a single image, and tapping it dismisses the popup.
        ImageView contentView = new ImageView(context);
        contentView.setImageResource(R.mipmap.ic_jianpan_biaoqing_pop);
        final RelativePopupWindow relationPop =
                new RelativePopupWindow(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        final RelativePopupWindow relativePopupWindow = relationPop;
        contentView.setOnClickListener(v -> {
                    if (relativePopupWindow.isShowing()) {
                        relativePopupWindow.dismiss();
                    }
                }
        );
        relationPop.setOnDismissListener(() -> {
        });
        if (view != null) {
            // The x offset puts the image at half the screen width minus 120 dp from the anchor's
            // left edge. For example, a 1080 px screen at density 3 gives 540 − 360 = 180 px.
            relationPop.showAsDropDown(view, Environment.getInstance().getScreenWidth() / 2 - UIUtils.dipToPx(120), 0);
        }

        // Stored even when view is null. In that case dismissPopup finds it not showing and leaves
        // it alone.
        window = relationPop;
    }

    public static void showEmotionSwitchGuide(Context context, View view) {
        ImageView contentView = new ImageView(context);
        contentView.setImageResource(R.mipmap.express_tip);
        final RelativePopupWindow relationPop =
                new RelativePopupWindow(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        final RelativePopupWindow relativePopupWindow = relationPop;
        contentView.setOnClickListener(v -> {
                    if (relativePopupWindow.isShowing()) {
                        relativePopupWindow.dismiss();
                    }
                }
        );
        relationPop.setOnDismissListener(() -> {
            // Any dismissal, by tapping the image or through dismissPopup, saves
            // "keyboard_express_switch_click_v2" as true in shared preferences.
            SPUtils.put(BaseApp.getContext(), "keyboard_express_switch_click_v2", true);
        });
        if (view != null) {
            // Shown against the anchor with the two position constants and negative dp offsets
            // converted to pixels, so the bubble is pulled back from the default spot.
            relationPop.showOnAnchor(view, 2, 4,
                    DisplayUtil.dip2px(-56), DisplayUtil.dip2px(-7.5f));
        }
        window = relationPop;
    }

    public static void showTipBottomPopupWindow(Context context, View view) {
    }

    public static void showTipGoldOnePopupWindow(Context context, View view) {
    }

    /***
     * 显示语音转文字气泡
     */
    public static void showVoiceToTextPop(Context context, View view, int times) {
        // Returns before the current popup is touched, so a null anchor leaves any visible popup
        // in place.
        if (view == null) {
            return;
        }
        // Closes whatever popup is current so the voice bubble never stacks on another hint.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_voice_tip, null);

        // The small icon inside the bubble. Its left margin is moved below so that it sits over
        // the anchor key.
        ImageView anchorview = contentView.findViewById(R.id.voice_tip_anchorView);
        final RelativePopupWindow relationPop =
                new RelativePopupWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        final RelativePopupWindow relativePopupWindow = relationPop;
        contentView.setOnClickListener(v -> {
                    if (relativePopupWindow.isShowing()) {
                        relativePopupWindow.dismiss();
                    }
                }
        );
        // Tapping the icon closes the bubble and toggles the voice window. Then, 100 ms later, it
        // closes the symbol keyboard, the keyboard-mode window and the emotion collect window.
        anchorview.setOnClickListener(v -> {
            if (relativePopupWindow.isShowing()) {
                relativePopupWindow.dismiss();
            }
            InputMethodPopHelper.getInstance().showOrDismissVoiceWindow();
            anchorview.postDelayed(() -> {
                SymbolKBHelper.getInstance().dismissSymbolKb();
                InputMethodPopHelper.getInstance().dismissKBModePw();
                InputMethodPopHelper.getInstance().dismissEmotionCollectWindow();
            }, 100);
        });
        relationPop.setOnDismissListener(() -> {
            // The show counter saved here is the caller's times plus one, so a caller passing 2
            // leaves 3 stored. The "today" flag is saved as true on every dismissal.
            SPUtils.put(BaseApp.getContext(), "key_is_voice_to_t_show_time", times + 1);
            SPUtils.put(BaseApp.getContext(), "key_is_voice_to_t_show_today", Boolean.TRUE);
        });
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int statusbarH = BarUtils.getStatusBarHeight();
            // The margin is the anchor's horizontal center on screen minus 22 dp. For example, an
            // anchor at x = 300 px, 120 px wide, at density 3 gives 300 + 60 − 66 = 294 px. In
            // landscape the status bar height is also subtracted.
            int mWidth = location[0] + view.getWidth() / 2 - DisplayUtil.dp2px(22);
            if (!Environment.getInstance().isPortrait()) {
                mWidth = mWidth - statusbarH;
            }
            // The cast needs the icon's parent in pop_voice_tip to be a ConstraintLayout; any
            // other parent throws ClassCastException here.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) anchorview.getLayoutParams();
            lp.leftMargin = mWidth;
            anchorview.setLayoutParams(lp);
            // The negative y offset lifts the full-width bubble 44 dp up from the anchor's bottom
            // edge.
            relationPop.showAsDropDown(view, 0, -DisplayUtil.dp2px(44));
            AnimatorSet animset = new AnimatorSet();
            // Each run pulses the icon twice down to 0.8 scale over 1000 ms. A repeat count of 2
            // means three runs, so X and Y pulse together for about 3 seconds.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(anchorview, "scaleX", 1.0f, 0.8f, 1.0f, 0.8f, 1.0f);
            scaleX.setDuration(1000);
            scaleX.setRepeatCount(2);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(anchorview, "scaleY", 1.0f, 0.8f, 1.0f, 0.8f, 1.0f);
            scaleY.setDuration(1000);
            scaleY.setRepeatCount(2);
            animset.play(scaleX).with(scaleY);
            animset.start();
        }

        window = relationPop;
    }

    /**
     * Any exception from closing the previous guide is swallowed, so a failed dismiss never blocks
     * showing the new one.
     */
    public static void showInputGuide(PinyinIME pinyinIME, View view, int width, int height) {
        try {
            if (inputGuideWindow != null && inputGuideWindow.isShowing()) {
                inputGuideWindow.dismiss();
                inputGuideWindow = null;
            }
        } catch (Exception e) {
        }

        // The grid is filled before the popup wraps the view, so the first frame already shows the
        // mode items.
        View contentView = LayoutInflater.from(pinyinIME).inflate(R.layout.window_input_guide, null);
        showInputGuideView(pinyinIME, contentView);
        // Unlike the other hints, the size comes from the caller rather than wrap or match parent.
        RelativePopupWindow relationPop = new RelativePopupWindow(pinyinIME, contentView, width, height, false);
        relationPop.setOnDismissListener(() -> {
        });
        if (view != null) {
            // Pinned to the bottom-left corner of the window that holds view, not placed relative
            // to view itself.
            relationPop.showAtLocation(view, Gravity.START | Gravity.BOTTOM, 0, 0);
        }
        // Kept in both fields, so dismissPopup reaches it through either one.
        window = relationPop;
        inputGuideWindow = relationPop;
    }

    public static void showExpressionSettingPop(Context context, View view) {
        // Gating applies only to a PinyinIME context. It returns when the flag is false, when the
        // input view is hidden, or when the candidate container exists and is shown. Any other
        // context skips every check.
        if (context instanceof PinyinIME) {
            PinyinIME pinyinIME = (PinyinIME) context;
            if (!showExpressionSettingPop || !pinyinIME.isInputViewShown() ||
                    (pinyinIME.candidateContainerV2 != null && pinyinIME.candidateContainerV2.isShown())) {
                return;
            }
        }

        showExpressionSettingPop = false;
        ImageView contentView = new ImageView(context);
        contentView.setImageResource(R.mipmap.ic_jianpan_biaoqing_pop2);
        final RelativePopupWindow relationPop =
                new RelativePopupWindow(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        contentView.setOnClickListener(v ->
                relationPop.dismiss()
        );
        if (view != null) {
            // The y offset is the gold area height plus the candidate row height, so the image
            // drops below both rows. It is nudged 8 dp to the right.
            relationPop.showAsDropDown(view, UIUtils.dipToPx(8),
                    Environment.getInstance().getGoldAreaHeight() + Environment.getInstance().getHeightForCandidates());
        }
        window = relationPop;
    }

    /***
     * 关闭弹窗
     */
    public static void dismissPopup() {
        // Each field is nulled only when its popup was showing, so a popup that was never shown
        // stays referenced. Exceptions from dismiss are swallowed.
        try {
            if (window != null && window.isShowing()) {
                window.dismiss();
                window = null;
            }
            if (inputGuideWindow != null && inputGuideWindow.isShowing()) {
                inputGuideWindow.dismiss();
                inputGuideWindow = null;
            }
        } catch (Exception e) {
        }
    }

    /***
     * 金币提示动画
     * @param isAnswer 是否为正确的
     */
    public static void showGetGoldAnimationPopWindow(final Context parent, View view, boolean isAnswer, int gold, int showY) {

        View contentView = LayoutInflater.from(parent).inflate(R.layout.pop_get_gold_animation, null);
        final RelativePopupWindow relationPop =
                new RelativePopupWindow(parent, contentView, ViewGroup.LayoutParams.MATCH_PARENT, showY, false);
        if (view != null) {
            // Shown against the anchor with the RelativePopupWindow position constants 4 and 1.
            relationPop.showOnAnchor(view, 4, 1);
        }
        window = relationPop;
        // The popup is kept as the content view's tag, so the animation's end listener dismisses
        // this popup even if another popup has replaced window before the animation ends.
        contentView.setTag(relationPop);
        // The animation closes the popup itself when it ends, through the tag set just above.
        showAnimation(contentView, isAnswer, gold, showY);
    }

    public static void showExpressTipPopWindow(Context parent, View view) {
        // Reuses the gold animation layout with wrap-content size. No animation is started and no
        // tag is set, so this popup closes only through dismissPopup or the window itself.
        View contentView = LayoutInflater.from(parent).inflate(R.layout.pop_get_gold_animation, null);
        final RelativePopupWindow relationPop =
                new RelativePopupWindow(parent, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        if (view != null) {
            relationPop.showOnAnchor(view, 4, 1);
        }
        window = relationPop;
    }
    /**
     * 计算弹出窗口定位坐标
     *
     * @param anchorView    锚点View
     * @param contentView   显示内容View
     * @return int[0] : x, int[1] : y
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] pos = new int[2];

        // 获取屏幕高度
        int[] pixels = new int[2];
        // The anchor's top-left corner on screen, in pixels.
        anchorView.getLocationOnScreen(pixels);
        int anchorHeight = anchorView.getHeight();
        int anchorWidth = anchorView.getWidth();

        int[] allPixel = AppUtils.getScreenSize(anchorView.getContext());
        int screenAllHeight = allPixel[1];

        int screenHeight = DisplayUtil.screenhightPx;

        // The full physical screen height minus the usable height from DisplayUtil; it is taken as
        // the navigation bar height.
        int navigationBar = screenAllHeight - screenHeight;

        // 计算contentView的高和宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewWidth = contentView.getMeasuredWidth();
        // The popup goes above the anchor when the space below is smaller than the content. For
        // example, with a 2000 px screen, an anchor top at 1800 and a height of 100, there are 100
        // px below, so 150 px of content goes up.
        boolean isNeedShowUp = (screenHeight - pixels[1] - anchorHeight < contentViewHeight ? true : false);
        int offsetX = 0;
        if (contentViewWidth < anchorWidth){
            // Negative and applied only when the content is narrower than the anchor. For example,
            // content 100 px wide and an anchor 200 px wide give −50.
            offsetX = (contentViewWidth - anchorWidth) / 2;
        }

        // The centered x plus offsetX plus 10 px. With the example above, x + 100 − 50 − 50 + 10 =
        // anchor x + 10.
        pos[0] = pixels[0] + anchorWidth / 2 - contentViewWidth / 2 + offsetX + 10;
        // Above: the anchor's screen y minus the content height, the anchor's top and bottom
        // within its parent, and the navigation bar height. Below: directly under the anchor.
        pos[1] = isNeedShowUp ? (pixels[1] - contentViewHeight - anchorView.getTop() - anchorView.getBottom() - navigationBar) : (pixels[1] + anchorHeight);

        return pos;
    }

    /***
     * 金币提示动画
     */
    private static void showAnimation(final View contentView, boolean isAnswer, int gold, int showY) {
        // 设置金币图片位置
        ImageView ivGetGold = contentView.findViewById(R.id.get_gold_animation_gold);
        AnimatorSet animset = new AnimatorSet();
        // Moves the coin left by half the screen width minus 30 dp. For example, a 1080 px screen
        // at density 3 gives −540 + 90 = −450 px.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(ivGetGold, "translationX", -DisplayUtil.screenWidthPx / 2 + DisplayUtil.dip2px(30));
        moveX.setDuration(750);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(ivGetGold, "translationY", showY - DisplayUtil.dip2px(40));
        moveY.setDuration(750);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivGetGold, "scaleX", 1.0f, 0.4f);
        scaleX.setDuration(750);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivGetGold, "scaleY", 1.0f, 0.4f);
        scaleY.setDuration(750);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivGetGold, "alpha", 1.0f, 0.0f);
        alpha.setDuration(50);
        // Base sequence: the coin travels and shrinks to 0.4 over 750 ms, then fades out in 50 ms.
        // Without isAnswer the set ends there.
        animset.play(moveX).with(moveY).with(scaleX).with(scaleY).before(alpha);
        // For a correct answer the chain continues after the fade. The coin jumps 20 dp further
        // left and starts a 1000 ms fade-in. After that 50 ms jump it rises 20 dp over 500 ms, and
        // then flips three times at 100 ms each. It drops back while shrinking to zero, and
        // finally the gold text fades in and slides 10 dp before fading out.
        if (isAnswer) {
            ObjectAnimator moveX2 = ObjectAnimator.ofFloat(ivGetGold, "translationX", -DisplayUtil.screenWidthPx / 2 + DisplayUtil.dip2px(50));
            moveX2.setDuration(50);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(ivGetGold, "alpha", 0.0f, 1.0f);
            alpha2.setDuration(1000);
            ObjectAnimator moveY2 = ObjectAnimator.ofFloat(ivGetGold, "translationY", showY - DisplayUtil.dip2px(60));
            moveY2.setDuration(500);
            ObjectAnimator rotationY = ObjectAnimator.ofFloat(ivGetGold, "rotationY", 0.0f, 180.0f);
            rotationY.setDuration(100);
            rotationY.setRepeatCount(2);
            ObjectAnimator moveY3 = ObjectAnimator.ofFloat(ivGetGold, "translationY", showY - DisplayUtil.dip2px(40));
            moveY3.setDuration(100);
            ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(ivGetGold, "scaleX", 0.4f, 0.0f);
            scaleX3.setDuration(100);
            ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(ivGetGold, "scaleY", 0.4f, 0.0f);
            scaleY3.setDuration(100);


            TextView tvGold = contentView.findViewById(R.id.get_gold_animation_gold_number);
            // The label is "+", then the gold amount, then the coin word.
            tvGold.setText(String.format("+%s金币", String.valueOf(gold)));
            ObjectAnimator alpha3 = ObjectAnimator.ofFloat(tvGold, "alpha", 0.0f, 1.0f);
            alpha3.setDuration(1000);
            ObjectAnimator tvMoveX = ObjectAnimator.ofFloat(tvGold, "translationX", DisplayUtil.dip2px(10));
            tvMoveX.setDuration(300);
            ObjectAnimator alpha4 = ObjectAnimator.ofFloat(tvGold, "alpha", 1.0f, 0.0f);
            alpha4.setDuration(300);
            // Builder.before is relative to the node given to play. So moveY2 waits only for the
            // 50 ms moveX2, while alpha2 is still running.
            animset.play(alpha).before(moveX2);
            animset.play(moveX2).with(alpha2).before(moveY2);
            animset.play(moveY2).before(rotationY);
            animset.play(rotationY).before(moveY3);
            animset.play(moveY3).with(scaleX3).with(scaleY3).before(alpha3);
            animset.play(alpha3).with(tvMoveX).before(alpha4);
        }
        animset.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The coin sound plays at start only when the coin sound switch check passes.
                if (!CoinMisUtils.checkCoinMiscSwitchStatus()) {
                    return;
                }
                CoinMisUtils.playCoinMis(2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The tag holds the popup only when set by showGetGoldAnimationPopWindow. With any
                // other tag, nothing is dismissed.
                Object pop = contentView.getTag();
                if (pop instanceof PopupWindow)
                    ((PopupWindow) pop).dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animset.start();
    }

    /**
     * 显示输入模式指导窗口
     */
    private static void showInputGuideView(PinyinIME pinyinIME, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.input_guide_recyclerView);
        // Three columns, so the five mode items lay out as two rows of three and two.
        int spanCount = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(pinyinIME, spanCount));
        InputGuideModeAdapter adapter = new InputGuideModeAdapter(pinyinIME);
        recyclerView.setAdapter(adapter);

        List<ModeItem> items = new ArrayList<>();
        ModeItem modeItem;
        int mode = KeyboardManager.getInstance().getKeyBoardMode(pinyinIME);
        // Builds exactly five items, indexing InputModeData's arrays at 0 through 4, so each array
        // needs at least five entries.
        for (int i = 0; i < 5; i++) {
            modeItem = new ModeItem();
            modeItem.setIconRes(InputModeData.MODE_ICON[i]);
            modeItem.setModelName(InputModeData.MODE_NAME[i]);
            modeItem.setModelType(InputModeData.MODE_TYPE[i]);
            if (i == 0) {
                // The first two modes use the English engine while the switcher reports English
                // with the soft keyboard, and otherwise the 26-key or 9-key pinyin engine.
                modeItem.setEngineType(pinyinIME.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY26_ENGINETYPE");
            } else if (i == 1) {
                modeItem.setEngineType(pinyinIME.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY9_ENGINETYPE");
            } else {
                modeItem.setEngineType(InputModeData.ENGINE_TYPE[i]);
            }

            // The item matching the saved keyboard mode is preselected, and its engine is
            // initialized as soon as the guide is built.
            if (mode == InputModeData.MODE_TYPE[i]) {
                modeItem.setSelected(true);
                DuoWenInputSdk.getInstance().initEngine(pinyinIME, modeItem.getEngineType());
            } else {
                modeItem.setSelected(false);
            }
            items.add(modeItem);
        }
        adapter.setDatas(items);
        adapter.setItemClickListener((position, item) -> {
            // The highlight changes at once. The real switch is posted to the current thread's
            // looper so it runs after the click returns.
            adapter.setCurrentSelected(position);
            final Handler handler = new Handler();
            handler.post(() -> {
                SPUtils.put(BaseApp.getContext(), "keyboard_input_guide_click", Boolean.TRUE);
                // The order matters: English mode is turned off before the new mode is saved and
                // applied, so the switcher state read below reflects the switch.
                KeyboardManager.getInstance().changeEnglishMode(false);
                KeyboardManager.getInstance().saveKeyBoardMode(pinyinIME, item.getModelType());
                switchKeyBoardMode(pinyinIME, item.getModelType());
                //更换键盘图标
                pinyinIME.toolBarServiceInterface.setJianPanIconStatus(true);
                // The popups close 20 ms after the switch, and only then is the toolbar shown
                // again.
                new Handler().postDelayed(() -> {
                    //关闭弹窗
                    PopWindowsUtils.dismissPopup();
                    pinyinIME.toolBarServiceInterface.onShow();
                }, 20);
                if (item.getModelType() == 0) {
                    // The engine type for the first two modes is recomputed because the English
                    // state may have changed since the grid was built.
                    item.setEngineType(pinyinIME.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY26_ENGINETYPE");
                } else if (item.getModelType() == 1) {
                    item.setEngineType(pinyinIME.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY9_ENGINETYPE");
                }
                // 切换拼音内核的键盘模式
                if (item.getEngineType().equals("PY26_ENGINETYPE")) {
                    PinyinCore.CoreSwitchKeyboardMode(0);
                } else if (item.getEngineType().equals("PY9_ENGINETYPE")) {
                    PinyinCore.CoreSwitchKeyboardMode(1);
                } else if (item.getEngineType().equals("HW_ENGINETYPE")) {
                    PinyinCore.CoreSwitchKeyboardMode(2);
                } else if (item.getEngineType().equals("SK_ENGINETYPE")) {
                    PinyinCore.CoreSwitchKeyboardMode(3);
                } else if (item.getEngineType().equals("WB_ENGINETYPE")) {
                    PinyinCore.CoreSwitchKeyboardMode(4);
                }
                Map<String, String> param = new HashMap<>();
                // The click is reported with the grid position as KeyboardType, and then the input
                // log is reset.
                param.put("KeyboardType", String.valueOf(position));
                CountUtil.doClick(54, 1534, param);
                LogInputUtil.INSTANCE.resetLog(pinyinIME);
            });
        });
        // A show event is reported each time the guide grid is built.
        CountUtil.doShow(54, 1533);
    }

    private static void switchKeyBoardMode(PinyinIME pinyinIME, int modeType) {
        // The order is: switch the mode, reset the IME to idle without extra flags, then have the
        // soft keyboard container refresh for the new mode.
        pinyinIME.mInputModeSwitcher.switchKeyBoardMode(modeType);
        pinyinIME.resetToIdleState(false);
        pinyinIME.mSkbContainer.updateInputMode();
    }
}
