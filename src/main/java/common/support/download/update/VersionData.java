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

    public VersionData(String version, String url, String appSize, String description, boolean forceUpdate) {
        this.version = version;
        this.url = url;
        this.appSize = appSize;
        this.description = description;
        this.forceUpdate = forceUpdate;
    }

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
