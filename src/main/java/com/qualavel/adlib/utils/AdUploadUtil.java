/*
 * Uploads one ad record to the server through CQRequestTool. It adds the position code, ad type,
 * channel code, app code and channel position code to the request parameters.
 */
package com.qualavel.adlib.utils;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;

import java.util.HashMap;

public class AdUploadUtil {

  public static void uploadAdData(String adCode,int adPositionType,int dspCode,
                                  String dspAppCode,String dspPositionCode){
    NetUtils.OnPostNetDataListener listener = new NetUtils.OnPostNetDataListener() {
      @Override
      public HashMap<String, Object> onParams(HashMap hashMap) {
        hashMap.put("adCode",adCode);
        // The numeric fields are sent as strings.
        hashMap.put("adPositionType",String.valueOf(adPositionType));
        hashMap.put("dspCode",String.valueOf(dspCode));
        hashMap.put("dspAppCode",dspAppCode);
        hashMap.put("dspPositionCode",dspPositionCode);
        return hashMap;
      }

      @Override
      public void onSuccess(Object object) {

      }

      @Override
      public void onFail(int i, String s, Object object) {

      }
    };
    // The listener only supplies parameters; the response and any failure are ignored.
    CQRequestTool.uploadAdData(BaseApp.getContext(),
            BaseResponse.class, listener);
  }
}
