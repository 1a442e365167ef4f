package com.qualavel.client.pinyin.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The candidate list's layout manager. The list is redrawn at every key, so it draws the new
 * candidates at once, without the change animations.
 */
public class RecordCandidateDrawLinearManager extends LinearLayoutManager {

    public RecordCandidateDrawLinearManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
