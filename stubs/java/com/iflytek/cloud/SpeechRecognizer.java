/* Stand-in for the iFlytek speech SDK (not served): no speech service here; recognition ends in an error. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no speech service to send audio to: every startListening ends, on the main thread, in
 * onError(21001, "no speech service"). Parameters are accepted and not used.
 */
public class SpeechRecognizer {
    private static final int ERROR_NO_SERVICE = 21001;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public void setParameter(String key, String value) {
    }

    public void startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    RecognizerListener l = listener;
                    listener = null;
                    l.onError(new SpeechError(ERROR_NO_SERVICE, "no speech service"));
                }
            }
        });
    }

    public void stopListening() {
    }

    public void cancel() {
        listener = null;
    }

    public void destroy() {
        listener = null;
    }
}
