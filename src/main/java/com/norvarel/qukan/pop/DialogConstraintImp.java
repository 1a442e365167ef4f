package com.norvarel.qukan.pop;

import android.app.Activity;

/**
 * A pop-up that DialogManager pools and shows by priority: it says where it may show, how it
 * ranks against a dialog already showing, and tells the manager when it is dismissed.
 */
public interface DialogConstraintImp {

    interface OnDismissListener {
        void onDismiss(Activity activity, DialogConstraintImp dialog);
    }

    /**
     * Whether it may show on this page.
     */
    boolean checkCanShow(QKPageConfig.TargetView targetView);

    void showReal(Activity activity);

    /**
     * Against the dialog on top: 1 to wait in the pool, 2 to show as well, anything else to be
     * dropped.
     */
    int fightOther(DialogConstraintImp other);

    /**
     * The result fightOther gave when it was added.
     */
    void fightResult(int result);

    /**
     * True while it is not on screen.
     */
    boolean isHide();

    /**
     * Higher shows first.
     */
    int getPriority();

    void addOnDismissListener(OnDismissListener listener);

    void removeCusDismissListener(OnDismissListener listener);
}
