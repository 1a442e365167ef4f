/*
 * Declares signatures only and holds no state; four methods take a Context or an int named from,
 * and only cancleDialog returns a value.
 */
package com.brinotia.jp.expression_skin.presenter;

import android.content.Context;

import common.support.model.skin.SkinBean;

/**
 * Actions a skin screen delegates to its presenter.
 */
public interface ISkinPresenter {

    void getSkinClick(Context context, SkinBean skinBean, int from);

    void gotoCusSkin(Context context, int from);

    void userSkin(Context context, SkinBean skinBean);

    void addCusTimes(int from);

    boolean cancleDialog();

}
