/*
 * Requests ads through AdRequestHelper, hands each result to the attached IWebView, and reports ad
 * show and click events through AdCollectUtils. Both request methods create a fresh helper for
 * each call. Their callbacks check getView() first, so a result that arrives after the view has
 * detached is dropped instead of dereferencing null. loadPatchAd may redirect the request to a
 * shared position before the helper is configured and started.
 */
package com.brinotia.jb.combusiness.web;

import com.jk.core.qjpsped.BaseAdEntity;
import com.qualavel.adlib.utils.AdCollectUtils;
import com.qualavel.adlib.utils.AdConfigUtils;
import com.qualavel.adlib.utils.AdRequestHelper;

import common.support.base.BasePresenter;
import common.support.model.config.ParameterConfig;
import common.support.utils.ConfigUtils;

public class WebPresenter extends BasePresenter<IWebView> {

    /**
     * 请求广告数据
     * @param adPosition 广告id
     */
    public void requestAd(String adPosition ,String tag){
        AdRequestHelper adRequestHelper = new AdRequestHelper();
        adRequestHelper.requestAd(adPosition,false,it->{
            if (getView()!=null){
                getView().onGetAdInfo(it,tag,adPosition);
            }
        });
    }



    /**
     * 加载贴片广告
     */
    public void loadPatchAd(String adPosition){
        try {
            String position;
            int requestType;
            // When the open ad is active, the request goes to "open_tongyong" with type 1, while
            // setRealPosition still records the caller's position. Otherwise it goes to the
            // caller's position with type 0.
            if (AdConfigUtils.isOpenAdActive(adPosition)) {
                position = "open_tongyong";
                requestType = 1;
            } else {
                position = adPosition;
                requestType = 0;
            }

            AdRequestHelper adRequestHelper = new AdRequestHelper();
            adRequestHelper.setRealPosition(adPosition);
            adRequestHelper.setRequestType(requestType);

            adRequestHelper.requestAd(position, true, adEntity -> {
                if (getView()!=null){
                    // Reports the position actually requested, which may be "open_tongyong", and
                    // counts a null entity as a failed load.
                    getView().onLoadAdInfo(position,adEntity !=null);
                }
            });
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so in that case the view is
            // never called back.
            e.printStackTrace();
        }
    }


    /**
     * A tiepianOpen of 1 forces true and 2 forces false. Any other value, or a missing config,
     * falls back to the time-window check.
     */
    private boolean hasActive() {
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig != null) {
            if (parameterConfig.tiepianOpen == 1) {
                return true;
            } else if (parameterConfig.tiepianOpen == 2) {
                return false;
            } else {
                return checkInActivityTime();
            }
        } else {
            return checkInActivityTime();
        }
    }

    private boolean checkInActivityTime() {
        //活动开始时间
        long start1 = 1572537600000L;
        //活动结束时间
        long end1 = 1572624000000L;
        long start2 = 1573315200000L;
        long end2 = 1573488000000L;
        long currTIme = System.currentTimeMillis();
        // The first window includes its start instant and the second excludes it. Both exclude
        // their end.
        return ((currTIme >= start1 && currTIme < end1) || (currTIme > start2 && currTIme < end2));
    }


    /**
     * 埋点，展示的时候使用
     */
    public void collectShowData(BaseAdEntity adEntity){
        // A null entity returns without reporting, in this method and in collectClickData.
        if (adEntity==null){
            return;
        }
        // Differs from the click report only in the event name, "show" versus "click".
        AdCollectUtils.reportAdEvent(adEntity.getAdPositionId(),"",adEntity.getAdPlaceId(),0,0,3,adEntity.getAdChannel(),"show",adEntity,"1");
    }



    /**
     * 埋点，点击的时候使用
     */
    public void collectClickData(BaseAdEntity adEntity){
        if (adEntity==null){
            return;
        }
        AdCollectUtils.reportAdEvent(adEntity.getAdPositionId(),"",adEntity.getAdPlaceId(),0,0,3,adEntity.getAdChannel(),"click",adEntity,"1");
    }
}
