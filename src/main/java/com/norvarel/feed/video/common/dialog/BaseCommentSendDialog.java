/*
 * A comment input dialog whose subclasses supply the layout, window gravity, soft input mode,
 * extra views, hint and text length limit. The constructor inflates the layout, stretches the
 * window to the device width and wires the send button: trimmed non-empty text goes to the
 * callback's onSendComment, and empty text just dismisses the dialog. Dismissing closes the
 * keyboard and hands the trimmed draft to onDismiss, and resetCommentDialog can put such a draft
 * back later. addCommentSuccess disables the send button, and addCommentHaveResult or
 * addCommentFail enables it again.
 */
package com.norvarel.feed.video.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.view.RoundTextView;
import com.norvarel.framework.core.utils.KeyboardUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.dialog.AbsReportDialog;

public abstract class BaseCommentSendDialog extends AbsReportDialog {
    private String refCommentId;

    private String refMemberId;

    private String repliedCommentId;
    boolean needVoice = true;
    protected RoundTextView mBtnSend;
    protected EditText mEtComment;
    protected ImageView mIvInputVoice;
    protected CommentSendDlgCallBack mCallBack;

    /**
     * isMask picks either the mask style or the action-sheet style. initDialog runs inside this
     * constructor, so subclass overrides of the abstract methods are called before the subclass's
     * own field initializers have run.
     */
    public BaseCommentSendDialog(Context context, final boolean isMask) {
        super(context, isMask ? R.style.feed_comment_MaskDialog : R.style.feed_comment_ActionSheetDialogStyle);
        initDialog();
    }

    public static BaseCommentSendDialog getCommentDialog(Activity activity) {
        return getCommentSendDialog(activity);
    }

    /**
     * Both factories build the same concrete dialog; this one also applies the hint and the length
     * limit through the subclass's implementations.
     */
    public static BaseCommentSendDialog getCommentEmojiDialog(Activity activity, String hintText, int length) {
        BaseCommentSendDialog dialog = getCommentSendDialog(activity);
        dialog.setHintText(hintText);
        dialog.setEmojiEditTextLength(length);
        return dialog;
    }

    private static BaseCommentSendDialog getCommentSendDialog(Activity activity) {
        return new CommentEmojiSendDialogV2(activity);
    }

    @Override
    public void show() {
        super.show();
        // Each show puts input focus back on the comment field.
        mEtComment.requestFocus();
    }

    protected abstract int getLayoutResourceId();

    protected abstract int getGravity();

    protected abstract int getSoftInputMode();

    protected abstract void initViews();

    protected abstract void setHintText(String hint);

    protected abstract void setEmojiEditTextLength(int length);

    public void addCommentHaveResult() {
        mBtnSend.setEnabled(true);
    }

    private void initDialog() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(getLayoutResourceId(), null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Without a window, no view fields are looked up and initViews is not called, so
        // mEtComment and mBtnSend stay null.
        if (window != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ScreenUtil.getDeviceWidth(getContext());
            window.setAttributes(lp);
            window.setGravity(getGravity());
            window.setSoftInputMode(getSoftInputMode());
            mEtComment = view.findViewById(R.id.acomment_edt_comment);
            mBtnSend = view.findViewById(R.id.acomment_btn_send);
            mIvInputVoice = view.findViewById(R.id.iv_input_voice);
            try {
                // The callback is read at click time, so setmCallBack may be called after
                // construction; with no callback a click does nothing, and input made only of
                // spaces trims to empty and just dismisses.
                mBtnSend.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        String comment = mEtComment.getText().toString().trim();
                        if (TextUtils.isEmpty(comment)) {
                            dismiss();
                        } else {
                            mCallBack.onSendComment(v, comment);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // initViews runs only for layouts that contain the voice icon.
            if (null != mIvInputVoice) {
                initViews();
            }
        }
    }

    public void setComment(String content) {
        if (mEtComment != null) {
            mEtComment.setText(content);
            // Moves the cursor to the end of the restored text.
            mEtComment.setSelection(mEtComment.getText().length());
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is closed before the callback runs, and the callback receives the trimmed
        // text still in the field as the draft.
        KeyboardUtil.closeSoftKeyboard(getContext(), mEtComment);
        if (mCallBack != null) {
            mCallBack.onDismiss(mEtComment.getText().toString().trim());
        }
        super.dismiss();
    }

    public void setNickName(String nickName, boolean clear) {
        if (clear) {
            mEtComment.setText("");
        }
        setNickName(nickName);
    }

    public void setNickName(String nickName) {
        // A non-empty name becomes a reply hint; an empty one calls clearEditHint, which does
        // nothing here unless a subclass overrides it.
        if (!TextUtils.isEmpty(nickName)) {
            mEtComment.setHint("回复：" + nickName);
        } else {
            clearEditHint();
        }
    }

    public void setCommentData(String refCommentId, String refMemberId, String repliedCommentId) {
        this.refCommentId = refCommentId;
        this.refMemberId = refMemberId;
        this.repliedCommentId = repliedCommentId;
    }

    public void clearEditHint() {
    }

    public void addCommentSuccess() {
        if (mEtComment != null) {
            // Clears the text and hint and disables sending until addCommentHaveResult or
            // addCommentFail enables it again.
            mEtComment.setText("");
            mEtComment.setHint("");
            mBtnSend.setEnabled(false);
        }
    }

    public void addCommentFail() {
        if (mEtComment != null) {
            mBtnSend.setEnabled(true);
        }
    }

    public void setmCallBack(CommentSendDlgCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void isShowVoice(boolean visible) {
        needVoice = visible;
    }

    public static BaseCommentSendDialog resetCommentDialog(BaseCommentSendDialog commentSendDialog, String input, String author) {
        // A non-empty draft wins and is restored as it is; otherwise the field is cleared and the
        // author's name becomes the reply hint.
        if (!TextUtils.isEmpty(input)) {
            commentSendDialog.setComment(input);
        } else {
            commentSendDialog.setNickName(author, true);
        }
        return commentSendDialog;
    }

    public static String getCommentSuccessMsg() {
        return "评论成功";
    }
}
