package common.support.swienvironment.bean;

import android.text.TextUtils;

/**
 * description：一个服务器环境：基础地址和环境标记
 * urlFlag: 0 生产, 1 测试, 2 封测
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

    /**
     * Two entries are the same environment when both the address and the flag match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UrlInfo)) {
            return false;
        }
        UrlInfo other = (UrlInfo) o;
        return urlFlag == other.urlFlag && TextUtils.equals(baseUrl, other.baseUrl);
    }

    @Override
    public int hashCode() {
        return 31 * (baseUrl == null ? 0 : baseUrl.hashCode()) + urlFlag;
    }
}
