/* Stand-in for the iFlytek speech SDK (not served): no speech service here; recognition ends in an error. */
package com.iflytek.cloud;

/**
 * One dictation result as JSON text.
 */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
