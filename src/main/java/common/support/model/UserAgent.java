package common.support.model;

/**
 * Device and user data appended as JSON to the web view's user agent, for the app's web pages.
 */
public class UserAgent {
    private String deviceType;
    private String androidVersion;
    private String brand;
    private String romVersion;
    private String deviceToken;
    private String userId;
    private String authToken;
    private String tk;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }
}
