/*
 * Configures the shared comment dialog as a bottom sheet that sits over the soft keyboard. The
 * base class supplies the views and calls these hooks. initViews ties the send button's enabled
 * state to the edit text's contents. The length cap goes through setEmojiEditTextLength, and the
 * send button starts disabled until some text that isn't only whitespace is typed.
 */
package com.norvarel.feed.video.common.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.norvarel.feed.video.R;

/**
 * The comment input at the bottom of the screen, above the keyboard: the send button is enabled
 * while there is text; at most 200 characters.
 */
public class CommentEmojiSendDialogV2 extends BaseCommentSendDialog {
    private static final int DEFAULT_MAX_LENGTH = 200;

    public CommentEmojiSendDialogV2(Activity activity) {
        super(activity, false);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.feed_comment_send_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getSoftInputMode() {
        // The keyboard opens as the dialog shows, and the window resizes instead of being covered,
        // so a bottom-gravity dialog stays just above the keyboard.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    @Override
    protected void initViews() {
        mIvInputVoice.setVisibility(needVoice ? View.VISIBLE : View.GONE);
        setEmojiEditTextLength(DEFAULT_MAX_LENGTH);
        mBtnSend.setEnabled(false);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so "   " leaves send disabled while " a" enables it.
                mBtnSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }

    @Override
    protected void setHintText(String hint) {
        mEtComment.setHint(hint);
    }

    @Override
    protected void setEmojiEditTextLength(int length) {
        // Replaces every filter on the field with this one length cap, so any filter set earlier
        // is dropped.
        mEtComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
