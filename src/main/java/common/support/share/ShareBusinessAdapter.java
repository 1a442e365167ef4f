/*
 * Opens the share panel through the ShareManager singleton and reports a share when it starts. In
 * showSharePanel, the listener's onStart may send one of two count requests, picked by taskCode.
 * It then records a click event tagged with the platform that was picked. The other share
 * callbacks do nothing. openShow passes a share type and the caller's own listener straight to
 * ShareManager, so the caller handles every callback there.
 */
package common.support.share;

import android.support.v7.app.AppCompatActivity;

import com.lzy.okgo.model.HttpParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.share.data.ShareObject;
import common.support.utils.CountUtil;

import java.util.HashMap;

public class ShareBusinessAdapter {



    public static void showSharePanel(AppCompatActivity activity,ShareObject shareObject,final String taskCode){
        ShareManager.getInstance().openShare(activity, shareObject, new ShareManager.ShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The constant is on the left of equals, so a null taskCode matches neither
                // branch, sends no count request and still reaches the click event below.
                if("G_FENXIANG".equals(taskCode)){
                    CQRequestTool.shareCount(BaseApp.getContext(),BaseResponse.class,new NetUtils.OnGetNetDataListener<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse data) {

                        }

                        @Override
                        public void onFail(int errorCode, String msg, Object data) {

                        }

                        @Override
                        public HttpParams onParams(HttpParams params) {
                            // Returns the params unchanged, so the request carries only what
                            // CQRequestTool puts in it; the count request works the same way.
                            return params;
                        }
                    });
                }else if("G_YAOQING_ANDROIDJS".equals(taskCode)){
                    // Used only for the invite task code; any other code, including an unknown
                    // one, sends no count request at all.
                    CQRequestTool.shareInviteCount(BaseApp.getContext(),BaseResponse.class,new NetUtils.OnGetNetDataListener<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse data) {

                        }

                        @Override
                        public void onFail(int errorCode, String msg, Object data) {

                        }

                        @Override
                        public HttpParams onParams(HttpParams params) {
                            return params;
                        }
                    });
                }

                HashMap<String, String> map = new HashMap<>();
                // Maps the platform to a code: WEIXIN gives "0", WEIXIN_CIRCLE gives "1", and any
                // other value, for example SHARE_MEDIA.QQ, gives "2".
                map.put("from", share_media == SHARE_MEDIA.WEIXIN ? "0" :
                        share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? "1" : "2");
                // Runs on every share start, whatever taskCode is, after any count request has
                // been sent off.
                CountUtil.doClick(84, 1443, map);
            }

            @Override
            public void onShareSuccess(SHARE_MEDIA share_media) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }
        });
    }

    /**
     * The share type goes to ShareManager as given, with no check here.
     */
    public static void openShow(AppCompatActivity activity, int shareType, ShareObject shareObject, ShareManager.ShareListener shareListener){
        ShareManager.getInstance().openShare(activity,shareType,shareObject,shareListener);
    }
}
