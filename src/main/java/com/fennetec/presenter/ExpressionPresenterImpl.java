package com.fennetec.presenter;

import android.content.Context;

import com.fennetec.modle.IExpressionModle;

/**
 * Holds the screen's context and expression model for the collection screens.
 */
public class ExpressionPresenterImpl implements IExpressionPresenter {
    private final Context context;
    private final IExpressionModle expressionModle;

    public ExpressionPresenterImpl(Context context, IExpressionModle expressionModle) {
        this.context = context;
        this.expressionModle = expressionModle;
    }
}
