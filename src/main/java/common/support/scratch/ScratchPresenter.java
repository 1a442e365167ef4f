/*
 * Loads scratch-card state and claims coin rewards through three network requests, and reports
 * each outcome to the view given to the constructor. It also maps an icon type number to a light
 * or gray drawable through a static table, which is filled once when the class loads; types not in
 * the table get a coin background image. Each callback checks that the view is non-null before
 * calling it. A failure gives the view null or a coin count of 0, plus a message. The three
 * requests share no state, so they can be called in any order.
 */
package common.support.scratch;

import com.lzy.okgo.model.HttpParams;

import common.support.R;
import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.scratch.model.GuaKaRewardResponse;
import common.support.scratch.model.ScratchIcon;
import common.support.scratch.model.ScratchResponse;

import java.util.HashMap;
import java.util.Map;

public class ScratchPresenter {
    /**
     * Shared by all instances and keyed by icon types 0 to 8. Key 4 takes the ninth image pair, so
     * from key 4 onward the keys no longer match the image suffixes.
     */
    private static Map<Integer, ScratchIcon> iconTypeMap = new HashMap<>();
    /**
     * May be null; every callback checks it before use.
     */
    private IScratchView _scratchView;

    static {
        iconTypeMap.put(0, new ScratchIcon(R.mipmap.guaka_light_1, R.mipmap.guaka_gray_1));
        iconTypeMap.put(1, new ScratchIcon(R.mipmap.guaka_light_2, R.mipmap.guaka_gray_2));
        iconTypeMap.put(2, new ScratchIcon(R.mipmap.guaka_light_3, R.mipmap.guaka_gray_3));
        iconTypeMap.put(3, new ScratchIcon(R.mipmap.guaka_light_4, R.mipmap.guaka_gray_4));
        iconTypeMap.put(4, new ScratchIcon(R.mipmap.guaka_light_9, R.mipmap.guaka_gray_9));
        iconTypeMap.put(5, new ScratchIcon(R.mipmap.guaka_light_5, R.mipmap.guaka_gray_5));
        iconTypeMap.put(6, new ScratchIcon(R.mipmap.guaka_light_6, R.mipmap.guaka_gray_6));
        iconTypeMap.put(7, new ScratchIcon(R.mipmap.guaka_light_7, R.mipmap.guaka_gray_7));
        iconTypeMap.put(8, new ScratchIcon(R.mipmap.guaka_light_8, R.mipmap.guaka_gray_8));
    }

    public ScratchPresenter(IScratchView scratchIView) {
        this._scratchView = scratchIView;
    }

    /**
     * 通过刮刮卡类型获取图标
     * @param iconType 类型
     * @param isLight 是否是高亮图标
     * @return 对应图标
     */
    public int getIconByIconType(int iconType, boolean isLight) {
        // Example: iconType 4 with isLight true gives guaka_light_9. iconType 9 or -1 misses the
        // map and drops to the fallback below.
        ScratchIcon icon = iconTypeMap.get(iconType);
        if (icon != null) {
            return isLight ? icon.getLightImg() : icon.getGrayImg();
        } else {
            // The fallback uses one image for both states, so isLight makes no difference here.
            ScratchIcon icon1 = new ScratchIcon(R.mipmap.ic_guaka_jinbi_bg, R.mipmap.ic_guaka_jinbi_bg);
            return isLight ? icon1.getLightImg() : icon1.getGrayImg();
        }
    }

    /**
     * 获取刮刮卡信息
     */
    public void getScratchInfo() {
        CQRequestTool.getScratchCardInfo(BaseApp.getContext(), ScratchResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                // The params go out unchanged, so the request adds no fields of its own.
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                ScratchResponse response = (ScratchResponse) object;
                // A success whose data is null calls nothing on the view, while onFail passes
                // null.
                if (response.data != null) {
                    if (_scratchView != null) {
                        _scratchView.onGetScratchInfo(response.data);
                    }
                }
            }

            @Override
            public void onFail(int httpStatusCode, String errMsg, Object object) {
                if (_scratchView != null) {
                    _scratchView.onGetScratchInfo(null);
                }
            }
        });
    }

    /**
     * 领取刮刮卡奖励金币
     */
    public void getRewardCoin() {
        CQRequestTool.getScratchReward(BaseApp.getContext(), GuaKaRewardResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
            @Override
            public void onSuccess(Object object) {
                GuaKaRewardResponse response = (GuaKaRewardResponse) object;
                // A null response, or a coin count of zero or less, counts as failure. The view
                // then gets coin 0 and a fixed retry message.
                if (response == null || response.data <= 0) {
                    if (_scratchView != null) {
                        _scratchView.rewardCoin(0, "数据异常,请稍后重试");
                    }
                } else {
                    if (_scratchView != null) {
                        _scratchView.rewardCoin(response.data, "");
                    }
                }
            }

            @Override
            public void onFail(int httpStatusCode, String errMsg, Object object) {
                if (_scratchView != null) {
                    // The error message from the request goes to the view as is, and coin 0 marks
                    // the failure.
                    _scratchView.rewardCoin(0, errMsg);
                }
            }
        });
    }

    /**
     * 调用金币数量翻倍接口
     * @param awardId 奖励id
     */
    public void callCoinDouble(final int awardId){
        CQRequestTool.guakaAcquireDouble(BaseApp.getContext(), GuaKaRewardResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                // The award id is sent as a string under the key "awardId".
                params.put("awardId", String.valueOf(awardId));
                return params;
            }

            @Override
            public void onSuccess(Object object) {
                GuaKaRewardResponse response = (GuaKaRewardResponse) object;
                // Same rule as getRewardCoin: data at or below zero reports coin 0 with the retry
                // message.
                if (response == null || response.data <= 0) {
                    if (_scratchView != null) {
                        _scratchView.rewardDoubleCoin(0, "数据异常,请稍后重试");
                    }
                } else {
                    if (_scratchView != null) {
                        _scratchView.rewardDoubleCoin(response.data, "");
                    }
                }
            }

            @Override
            public void onFail(int httpStatusCode, String errMsg, Object object) {
                if (_scratchView != null) {
                    _scratchView.rewardDoubleCoin(0, errMsg);
                }
            }
        });
    }
}
