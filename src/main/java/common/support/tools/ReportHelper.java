/*
 * Sends two reports through CQRequestTool and ignores their outcome. onUploadApi adds a single id
 * parameter to the upLoadBannerClickData request, and onUpload hands the caller's map to
 * uploadTarget as the whole parameter set. Both have empty success and failure handlers.
 */
package common.support.tools;

import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

import java.util.HashMap;

public class ReportHelper {
    public static void onUploadApi(final String id) {


        CQRequestTool.upLoadBannerClickData(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            public void onFail(int code, String msg, BaseResponse baseResponse) {

            }

            @Override
            public HttpParams onParams(HttpParams params) {
                // The id is added to the params object that the request tool supplies, and that
                // same object is returned.
                params.put("id", id);
                return params;
            }
        });
    }


    /**
     * 上传目标
     *
     * @param httpParams
     */
    public static void onUpload(HashMap<String, Object> httpParams) {
        CQRequestTool.uploadTarget(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

            @Override
            public void onFail(int code, String msg, BaseResponse baseResponse) {


            }

            @Override
            public HashMap<String, Object> onParams(HashMap baseMap) {
                // The map the request tool passes in is ignored, and the caller's map is sent as
                // given.
                return httpParams;
            }

        });
    }


}
