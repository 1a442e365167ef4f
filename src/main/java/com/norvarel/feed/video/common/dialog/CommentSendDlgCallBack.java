package com.norvarel.feed.video.common.dialog;

import android.view.View;

/**
 * The comment input dialog's send and its closing (with the text left in it).
 */
public interface CommentSendDlgCallBack {
    void onSendComment(View view, String comment);

    void onDismiss(String comment);
}
