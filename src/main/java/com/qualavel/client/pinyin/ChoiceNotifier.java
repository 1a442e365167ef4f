package com.qualavel.client.pinyin;

import android.content.Context;
import android.text.TextUtils;

import com.fennetec.KeyBoardContext;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.pic.AccessibilityResultListener;
import com.qualavel.client.pinyin.pic.IMEBusinessHelper;

import common.support.share.bean.IMEExpressionData;

/**
 * Passes what the keyboard's bars and panels report to the service: a choice made, the text that
 * changed, the toolbar's buttons (settings, keyboard modes, voice, emotions) and the outcome of
 * sending an expression, which it also starts.
 */
public class ChoiceNotifier implements AccessibilityResultListener {
    private final PinyinIME mIme;
    /** The expression bar may show (turned off while the keyboard is hidden). */
    private boolean mShowExpression = true;
    private String mLastText;

    public ChoiceNotifier(Context context, PinyinIME ime) {
        mIme = ime;
    }

    /** A choice in the candidate list; the editor's completions are committed from here. */
    public void onClickChoice(int choiceId) {
        if (choiceId >= 0 && mIme.mImeState == PinyinIME.ImeState.STATE_APP_COMPLETION) {
            mIme.onChoiceTouched(choiceId);
        }
    }

    /**
     * The editor's text changed: the text-to-emoji bar follows it, and in the chat apps the
     * expressions for the text are asked for while the expression association is on.
     */
    public void onTextChange() {
        mIme.notifyEmojiWidgetTextChange();
        if (!mShowExpression || !Settings.getSetting("setting_expression") || mIme.expressionService == null
                || InputServiceHelper.isNotInIMApp(mIme.getCurrentInputEditorInfo())) {
            return;
        }
        String text = InputServiceHelper.getCurrentEditText(mIme.getCurrentInputConnection());
        if (TextUtils.isEmpty(text) || text.equals(mLastText)) {
            return;
        }
        mLastText = text;
        mIme.expressionService.setAccessibilityResultListener(this);
        mIme.expressionService.setKeyWordAndRequestData(text, data -> {
            if (data != null && mShowExpression) {
                showExpress();
            }
        });
    }

    /** Shows the expression bar above the keyboard. */
    public void showExpress() {
        if (mIme.expressionService != null && mIme.isInputViewShown()) {
            mIme.expressionService.setExpressMode(true);
            mIme.setCandidatesViewShown(true);
        }
    }

    /** The keyboard was hidden: the expressions of the last text are dropped. */
    public void resetInfo(boolean showExpression) {
        mShowExpression = showExpression;
        mLastText = null;
    }

    /** Expressions may show again at the next text change. */
    public void setShowExpression() {
        mShowExpression = true;
    }

    public void onKBSetting() {
        InputMethodPopHelper.getInstance().showOrDismissSettingPop();
    }

    public void onKBModeChange() {
        InputMethodPopHelper.getInstance().showOrDismissKBModePw();
    }

    public void onKBVoice() {
        InputMethodPopHelper.getInstance().showOrDismissVoiceWindow();
    }

    /** The toolbar's collected emotions. */
    public void onKBEmotion() {
        InputMethodPopHelper.getInstance().showOrDismissEmotionCollectWindow();
    }

    /** The emotion button was pressed; wasSelected is its state before the press. */
    public void onClickEmotion(boolean wasSelected) {
        mIme.showEmotionView(wasSelected);
    }

    /** Closes the text-to-emoji bar. */
    public void forceCloseWordEmotion() {
        mIme.notificationEmojiTools(false, 0);
    }

    public void setWordEmotionOpenStatus(boolean open) {
        KeyBoardContext.getInstance().setWordEmotionOpen(open);
        if (mIme.toolBarServiceInterface != null) {
            mIme.toolBarServiceInterface.setEmotionIconStatus(open);
        }
    }

    /** Voice input typed len chars: they count for the coin ring like typed keys. */
    public void onVoiceCoinProgress(int len) {
        if (mIme.goldService != null && len > 0) {
            mIme.goldService.updateProgress(len);
        }
    }

    /**
     * An expression was chosen (success false: it is sent now, to the chat app the keyboard types
     * into) or its sending finished (success true: the expressions are asked for again).
     */
    @Override
    public void accessiblityResult(boolean success, IMEExpressionData expressionData, String authorName, float baseWidth) {
        if (success) {
            refreshNewData();
            return;
        }
        if (expressionData != null) {
            IMEBusinessHelper.sendExpressionForIME(mIme, expressionData, authorName, baseWidth,
                    InputServiceHelper.isInQQ(mIme.getCurrentInputEditorInfo()) ? com.jk.lgxs.PlatformType.QQ
                            : com.jk.lgxs.PlatformType.WEIXIN, null);
        }
    }

    @Override
    public void refreshNewData() {
        mLastText = null;
        onTextChange();
    }

    @Override
    public void onExpressionClose() {
        mIme.setCandidatesViewShown(false);
    }
}
