/*
 * Implements HybridsService by showing the timed-reward dialog and gating it on a locally stored
 * click counter. saveClickGoldNumber increments that counter in SPUtils under
 * GOLD_IS_CLICK_COUNT_KEY. isShowTimeRewardRed compares the counter against limits from
 * ConfigUtils. Both counter methods swallow every exception.
 */
package com.brinotia.jb.hybrids;

import android.content.Context;
import android.view.View;

import com.brinotia.jb.hybrids.ui.TimeRewardRedDialog;

import common.biz.service.CommonListener;
import common.biz.service.HybridsService;
import common.support.base.BaseApp;
import common.support.constant.ConstantLib;
import common.support.model.config.ParameterConfig;
import common.support.utils.ConfigUtils;
import common.support.utils.SPUtils;

public class HybridsServiceImpl implements HybridsService {
    @Override
    public void showTimeRewardRedDialog(Context context, int from, View contentView, CommonListener baseDialogListener) {
        new TimeRewardRedDialog.Builder(context)
                .setFrom(from)
                .setBaseListener(baseDialogListener)
                .create(contentView)
                .show();
    }

    @Override
    public boolean isShowTimeRewardRed() {
        try {
            if (ConfigUtils.getConfig() != null) {
                ParameterConfig parameterConfig = ConfigUtils.getConfig();
                // A nonzero keyboardTimeRewardStatus turns the feature on.
                boolean buttonState =parameterConfig.keyboardTimeRewardStatus == 0  ? false : true;
                int limitNum = parameterConfig.keyboardTimeRewardOpenNum;
                if (buttonState) {
                    int localNum = (int) SPUtils.get(BaseApp.getContext(), ConstantLib.GOLD_IS_CLICK_COUNT_KEY, 0);
                    // The comparison is strict, so with a limit of 3 the method returns true only
                    // after four saved clicks. A config-free or failing read yields false.
                    if (localNum > limitNum) {
                        return true;
                    }
                }
            }
        }catch (Exception e){ }
        return false;
    }

    @Override
    public void saveClickGoldNumber() {
        try {
            int localNum = (int) SPUtils.get(BaseApp.getContext(), ConstantLib.GOLD_IS_CLICK_COUNT_KEY, 0);
            // Reads and writes are separate calls, so concurrent callers can lose an increment.
            localNum = localNum + 1;
            SPUtils.put(BaseApp.getContext(), ConstantLib.GOLD_IS_CLICK_COUNT_KEY, localNum);
        }catch (Exception e){ }
    }
}
