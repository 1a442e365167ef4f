package com.fennetec.presenter;

/**
 * Presenter of the collection screens; they load and delete through the model themselves.
 */
public interface IExpressionPresenter {
}
