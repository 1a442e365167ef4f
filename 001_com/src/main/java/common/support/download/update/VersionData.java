package common.support.download.update;

/**
 * A published app version: its number, the download address, size text, release notes and
 * whether the update is forced.
 */
public class VersionData {

    private String version;
    private String url;
    private String appSize;
    private String description;
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
