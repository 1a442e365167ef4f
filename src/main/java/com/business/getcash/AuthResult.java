/*
 * Splits an authorization result map into status, result code, auth code and user id, reading the
 * result string pair by pair. Fields that are not found stay null.
 */
package com.business.getcash;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay authorisation: the status of the call (resultStatus, "9000" = done) and the
 * fields of its result string "k1=v1&k2=v2…" (result_code "200" = granted, auth_code, user_id).
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * @param removeBrackets values may come wrapped in braces ("{9000}"); true strips them
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all four fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = value(rawResult.get("resultStatus"), removeBrackets);
        String result = value(rawResult.get("result"), removeBrackets);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped, unknown keys are ignored, and a
            // repeated key keeps its last value.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            // The value is everything after the first '=', so it may itself contain '='. For
            // example, "auth_code={abc}" with removeBrackets gives "abc".
            String val = value(pair.substring(eq + 1), removeBrackets);
            if ("result_code".equals(key)) {
                resultCode = val;
            } else if ("auth_code".equals(key)) {
                authCode = val;
            } else if ("user_id".equals(key)) {
                userId = val;
            }
        }
    }

    private static String value(String s, boolean removeBrackets) {
        if (s != null && removeBrackets) {
            // At most one brace is taken from each end, and each end is checked on its own, so
            // "{9000" also becomes "9000".
            if (s.startsWith("{")) {
                s = s.substring(1);
            }
            if (s.endsWith("}")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
