package common.support.download.update;

/**
 * Result of UpdateManager.checkUpdate.
 */
public interface CheckUpdateListener {

    /**
     * hasUpdate is true with the new version's data, or false with null when the app is up to
     * date.
     */
    void onSuccess(boolean hasUpdate, VersionData data);

    void onFail(int code, String msg, Object data);
}
