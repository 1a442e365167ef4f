package common.support.swienvironment.bean;

/**
 * One server environment of the developer switcher: its base URL and flag (0 production, 1 test,
 * 2 closed beta). Two entries are equal when both match.
 */
public class UrlInfo {
    private String baseUrl;
    private int urlFlag;

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getUrlFlag() {
        return urlFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UrlInfo)) {
            return false;
        }
        UrlInfo other = (UrlInfo) o;
        return urlFlag == other.urlFlag
                && (baseUrl == null ? other.baseUrl == null : baseUrl.equals(other.baseUrl));
    }

    @Override
    public int hashCode() {
        return 31 * (baseUrl == null ? 0 : baseUrl.hashCode()) + urlFlag;
    }
}
