package com.qualavel.client.pinyin;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.brinotia.inputmethod.R;

/**
 * Builds the views of the bar above the keys, once each and kept for the service's next input
 * view: 1 the toolbar (main app), 2 the candidate bar (a layout around CandidateContainerV2),
 * 3 the expression container, 4 the gold coin strip. resetViewLayout drops them, so a new
 * configuration builds them again at its sizes.
 */
public class CandidateViewManager {
    public static final int TYPE_TOOLBAR = 1;
    public static final int TYPE_CANDIDATE = 2;
    public static final int TYPE_EXPRESSION = 3;
    public static final int TYPE_GOLD = 4;

    private static CandidateViewManager instance;
    private final SparseArray<View> views = new SparseArray<>();

    public static CandidateViewManager getInstance() {
        if (instance == null) {
            instance = new CandidateViewManager();
        }
        return instance;
    }

    public View createCandidateView(LayoutInflater inflater, int type) {
        View view = views.get(type);
        if (view == null) {
            view = inflater.inflate(layoutOf(type), null);
            views.put(type, view);
        }
        return view;
    }

    public void resetViewLayout() {
        views.clear();
    }

    private static int layoutOf(int type) {
        switch (type) {
            case TYPE_TOOLBAR:
                return R.layout.layout_bar_toolbar;
            case TYPE_EXPRESSION:
                return R.layout.layout_bar_expression;
            case TYPE_GOLD:
                return R.layout.layout_bar_gold;
            default:
                return R.layout.layout_bar_candidate;
        }
    }
}
