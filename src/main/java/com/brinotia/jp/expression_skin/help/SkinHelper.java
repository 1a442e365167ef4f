/*
 * Stores the selected skin id in shared preferences through the app context. -1 means no skin has
 * been selected, and each check reads the stored value again.
 */
package com.brinotia.jp.expression_skin.help;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

public class SkinHelper
{
    public static final String KEY_CHECKED_SKIN_ID = "key_checked_skin_id";

    public static void setKeyCheckedSkinId(int skinId)
    {
        SPUtils.putInt(BaseApp.getContext(), KEY_CHECKED_SKIN_ID, skinId);
    }

    public static int getKeyCheckedSkinId()
    {
        // Returns -1 when nothing was ever stored, the value hasChecked treats as no selection.
        return SPUtils.getInt(BaseApp.getContext(), KEY_CHECKED_SKIN_ID, -1);
    }

    public static boolean isChecked(int skinId)
    {
        int checkedId = getKeyCheckedSkinId();
        // isChecked(-1) is true while no skin is selected.
        return checkedId==skinId;
    }

    /**
     * 是否选择
     */
    public static boolean hasChecked()
    {
        int checkedId = getKeyCheckedSkinId();
        return checkedId!=-1;
    }
}
