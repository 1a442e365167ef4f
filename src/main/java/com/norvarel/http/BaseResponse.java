/*
 * Base response that parses a JSON envelope with code, message, currentTime, show_err and data
 * fields and returns the data part as a string. getObj first syncs the local clock from
 * currentTime. Codes 0 and -126, or any code when ignoreErrorToast returns true, go to
 * ActionsConfig.handleCommonResponseCode, and null comes back if that handles them. Other codes
 * yield null, with an error toast of the message when show_err is true.
 */
package com.norvarel.http;

import com.norvarel.framework.http.old.Response;
import com.norvarel.qukan.basic.LocaleTimeTask;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseResponse implements Response, IIgnoreErrorCode, IIgnoreErrorToast {

    protected String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Object getObj(String string) {
        // Null or empty input returns null without parsing.
        if (null == string || string.length() <= 0) {
            return null;
        }
        String objString = null;
        try {
            JSONObject jsonObject = new JSONObject(string);
            // getInt and getString throw when code or message is missing; the catch then leaves
            // objString null.
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            long currentTime = jsonObject.optLong("currentTime");
            boolean showErrMsg = jsonObject.optBoolean("show_err");
            LocaleTimeTask.getInstance().initTime(currentTime);
            if (ignoreErrorToast() || ignoreErrorCode(code)) { //needn't process response code, show as normal business logic return

                if (ActionsConfig.handleCommonResponseCode(code)) { //handle common response code
                    return null;
                }

                // Data is tried as an object, then as an array, then as plain text via optString,
                // which gives "" when absent; for example {"code":0,"message":"","data":[1,2]}
                // returns "[1,2]".
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject == null) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        return dataArray.toString();
                    }
                }

                if (dataObject == null) {
                    objString = jsonObject.optString("data");
                } else {
                    objString = dataObject.toString();
                }
            } else if (showErrMsg) {
                ActionsConfig.showToast(message, IConfig.Type.ERROR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return objString;
    }

    @Override
    public boolean ignoreErrorCode(final int code) {
        // Codes 0 and -126 pass as normal results; subclasses can override this to accept more.
        if (code == 0) {
            return true;
        }
        if (code == -126) {
            return true;
        }
        return false;
    }

    @Override
    public boolean ignoreErrorToast() {
        return false;
    }

}
