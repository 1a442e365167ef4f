package common.biz.service;

import android.content.Context;
import android.view.View;

/**
 * 这里是跟首页有关（主要是计时领取奖励的功能,APP首页有计时领取红点）的通用行为.
 */

public interface HybridsService {

    /**
     * 显示计时领取奖励.
     */
    void showTimeRewardRedDialog(Context context, int backWard, View position, CommonListener commonListener);

    /**
     * 保存点击限时福利的时间，用于刷新限时福利小红点
     */
    void saveClickGoldNumber();
    /**
     * 是否显示限时福利的计时领取红点
     */
    boolean isShowTimeRewardRed();

}
