/* Stand-in for the iFlytek speech SDK (not served): no speech service here; recognition ends in an error. */
package com.iflytek.cloud;

public class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return description;
    }

    /**
     * The description, followed by the code when withCode is true.
     */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(" + code + ")" : description;
    }
}
