/*
 * Keeps at most one ad dialog in a static field. showAdDialog closes and forgets any previous
 * dialog before building and showing a new one, and dismiss() closes the dialog only if it is
 * showing, then clears the reference.
 */
package com.norvarel.feed.ad;

import android.content.Context;

import com.norvarel.feed.ad.model.ADRequestParams;

/**
 * 广告 dialog
 *
 */
public class AdDialogManager {

    private static BaseDialog mBaseDialog;

    public static void showAdDialog(Context context,ADRequestParams mAdRequestParams) {

        // Null params leave any current dialog untouched.
        if (mAdRequestParams==null){
            return;
        }
        dismiss();
        mBaseDialog = createAdDialog(context,mAdRequestParams);
        if (mBaseDialog != null)
            mBaseDialog.show();
    }


    /**
     * 创建 广告弹框
     */
    private static BaseDialog  createAdDialog(Context context,ADRequestParams mAdRequestParams) {

        return new AdDialog.Builder()
                .setContext(context)
                .setAdRequestParams(mAdRequestParams)
                .build();
    }

    public static void dismiss() {
        if (mBaseDialog != null) {
            if (mBaseDialog.isShowing()) {
                mBaseDialog.dismiss();
            }
            mBaseDialog = null;
        }
    }


}
