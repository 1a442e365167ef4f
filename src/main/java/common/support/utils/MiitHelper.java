package common.support.utils;

import android.content.Context;

/**
 * Asks for the device's OAID. The OAID comes from the device makers' identifier service, which
 * this build does not carry: DirectCall reports the device as unsupported and the listener is
 * never called, so no OAID is sent with requests.
 */
public class MiitHelper {

    /**
     * Result code of DirectCall: the device offers no identifier service.
     */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private final AppIdsUpdater listener;

    public MiitHelper(AppIdsUpdater callback) {
        this.listener = callback;
    }

    /**
     * Requests the identifiers; a supported device answers through AppIdsUpdater.
     */
    public void getDeviceIds(Context context) {
        DirectCall(context);
    }

    public int DirectCall(Context context) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
