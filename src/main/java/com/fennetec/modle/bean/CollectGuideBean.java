package com.fennetec.modle.bean;

import android.support.constraint.ConstraintLayout;

/**
 * One step of the collection panel's first-use guide: the guide picture, the view it points at
 * (0 for none) and where the picture is laid out.
 */
public class CollectGuideBean {
    public int guideRes;
    public int hoverView;
    public ConstraintLayout.LayoutParams params;

    public CollectGuideBean(int guideRes, int hoverView, ConstraintLayout.LayoutParams params) {
        this.guideRes = guideRes;
        this.hoverView = hoverView;
        this.params = params;
    }
}
