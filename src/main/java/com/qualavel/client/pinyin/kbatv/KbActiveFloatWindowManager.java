/*
 * Shows a popup float ball above the keyboard in portrait mode inside chat apps, driven by entries
 * fetched from the server. inflateView and createWindow must run first: they set the static
 * content view, popup and ball that later calls read, and with no popup showFloatWindow only
 * dismisses. showFloatWindow checks the environment, records the client type in KbAvPort.envType
 * and requests data. realShow then picks an entry and, two seconds later, shows the popup only if
 * the keyboard window is still visible and the ball accepts the entry.
 */
package com.qualavel.client.pinyin.kbatv;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.keyborddimens.GameKeyboardUtil;

import common.support.helper.TrialModeHelper;
import common.support.widget.RelativePopupWindow;

import java.util.List;

public class KbActiveFloatWindowManager {

    /**
     * Client type codes, sent as the env parameter and matched against KbvSideInfo.type in parse.
     */
    private static final int CHAT_QQ_TYPE = 1;
    private static final int CHAT_WX_TYPE = 2;
    private static RelativePopupWindow kbActFloatWindow;
    private static KBActivteFloatBall kbActivteFloatBall;
    private static View contentView;

    public static View inflateView(InputMethodService inputMethodService) {
        contentView = inputMethodService.getLayoutInflater().
                inflate(R.layout.layout_kb_active_float, null);
        return contentView;
    }

    public static void createWindow(Context context, View contentView, int width, int height) {
        // The popup is created once and reused, but every call reconfigures it and replaces its
        // content and size.
        if (kbActFloatWindow == null) kbActFloatWindow = new RelativePopupWindow(context);
        kbActFloatWindow.setClippingEnabled(false);
        kbActFloatWindow.setBackgroundDrawable(null);
        // INPUT_METHOD_NEEDED lets the popup work together with the input method window instead of
        // being placed behind it.
        kbActFloatWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        kbActFloatWindow.setAnimationStyle(0);
        kbActFloatWindow.setContentView(contentView);
        kbActFloatWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        kbActFloatWindow.setWidth(width);
        kbActFloatWindow.setHeight(height);
        // With a null content view the previously found ball is kept.
        if (contentView != null) {
            kbActivteFloatBall = contentView.findViewById(R.id.kbFloatBall);
        }
    }

    public static void showFloatWindow(InputMethodService inputMethodService, final View contentView) {
        boolean isCanShow = false;
        // 有弹窗实例且当前为竖屏
        if (kbActFloatWindow != null && Environment.getInstance().isPortrait()) {
            isCanShow = true;
        }
        // 是否在聊天应用内
        boolean isInIM = isCanShow && InputServiceHelper.isInIMApp(inputMethodService.getCurrentInputEditorInfo());
        // 是否试用模式
        boolean isTrial = false;
        if (TrialModeHelper.isTrialMode() == 1) {
            isTrial = true;
        }
        // 是否是游戏键盘
        boolean isGameKB = GameKeyboardUtil.isInGameKeyboard();
        //满足以下条件才请求服务器数据 1)有弹窗实例化对象 2)竖屏 3)在聊天应用内 4)非试用模式 5)不是游戏键盘
        if (isCanShow && isInIM && !isTrial && !isGameKB) {
            // The QQ default is always overwritten below, and any editor not reported as QQ gets
            // type 2.
            int clientType = CHAT_QQ_TYPE;
            if (InputServiceHelper.isInQQ(inputMethodService.getCurrentInputEditorInfo())) {
                clientType = CHAT_QQ_TYPE;
            } else {
                clientType = CHAT_WX_TYPE;
            }
            // Stored statically so that realShow can pick the popup height and KbAvPort.report can
            // set ClientId.
            KbAvPort.envType = clientType;
            KbAvPort.getKbAvInfo(clientType, new KbAvInfoCallback() {
                @Override
                public void onSuccess(List<KbvSideInfo> list) {
                    realShow(contentView, list);
                }

                @Override
                public void onFail() {
                    disMissWindow();
                }
            });
        } else {
            // A failed condition also hides a popup that is already showing.
            disMissWindow();
        }
    }

    private static void realShow(final View contentView, List<KbvSideInfo> list) {
        // Skips empty results and avoids showing twice when a second response arrives while the
        // popup is up.
        if (list.size() == 0 || kbActFloatWindow == null || kbActFloatWindow.isShowing()) return;

        KbvSideInfo kbvSideInfo = parse(list);
        if (kbvSideInfo != null) {
            //延时控制
            new Handler().postDelayed(() -> {
                boolean isHasShow = true;
                // Any context that is not PinyinIME counts as visible.
                if (contentView.getContext() instanceof PinyinIME) {
                    PinyinIME PinyinIME = (PinyinIME) contentView.getContext();
                    isHasShow = PinyinIME.getWindow() != null && PinyinIME.getWindow().isShowing();
                }

                if (!isHasShow) return;

                // The static field is read when the runnable fires, so after destroyWindow the
                // ball is null and nothing is shown.
                KBActivteFloatBall kbActivteFloatBall = KbActiveFloatWindowManager.kbActivteFloatBall;
                if (kbActivteFloatBall != null) {
                    kbActivteFloatBall.setDownEndListener(() -> disMissWindow());
                    if (kbActivteFloatBall.showFloatBall(kbvSideInfo)) {
                        // The negative y offset lifts the popup above the anchor: with a 600 px
                        // anchor and a 250 dp height at density 3 (750 px), the offset is -1350,
                        // so the popup's top sits 750 px above the anchor's top.
                        int inputOffsetY = contentView.getHeight();
                        int windowHeight = SizeUtils.dp2px(KbAvPort.envType == CHAT_QQ_TYPE ? 250 : 200);
                        kbActFloatWindow.showAsDropDown(contentView, 0, -(inputOffsetY + windowHeight));
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Returns the first entry whose type is 1 or 2; the order of the two checks makes no
     * difference. Returning null means realShow shows nothing.
     */
    private static KbvSideInfo parse(List<KbvSideInfo> list) {
        for (KbvSideInfo kbvSideInfo : list) {
            int type = kbvSideInfo.type;
            if (CHAT_WX_TYPE == type) {
                return kbvSideInfo;
            }
            if (CHAT_QQ_TYPE == type) {
                return kbvSideInfo;
            }
        }
        return null;
    }

    public static boolean isFloatWindowShowing() {
        if (kbActFloatWindow != null) {
            return kbActFloatWindow.isShowing();
        }
        return false;
    }

    public static void disMissWindow() {
        if (kbActFloatWindow != null && kbActFloatWindow.isShowing()) {
            kbActFloatWindow.dismiss();
        }
    }

    /**
     * Clears the references without dismissing the popup, so the next createWindow builds a fresh
     * popup.
     */
    public static void destroyWindow() {
        kbActFloatWindow = null;
        kbActivteFloatBall = null;
        contentView = null;
    }
}
