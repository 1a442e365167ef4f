/*
 * Reports a voice error to the counting utility, sending the code and message as string entries
 * under the "errorcode" and "errormsg" keys with fixed event ids.
 */
package com.sydalix.speech;

import common.support.base.BaseApp;
import common.support.utils.CountUtil;

import java.util.HashMap;

public class TrackHelper {
    public static void reportVoiceError(int errorCode,String errorMessage) {
            HashMap<String, String> map = new HashMap<>();
            map.put("errorcode",String.valueOf(errorCode));
            map.put("errormsg",errorMessage);
            CountUtil.doCount(BaseApp.getContext(), 27, 2303, map);

    }
}
