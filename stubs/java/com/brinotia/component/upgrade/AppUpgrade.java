/* Stand-in for the app-update SDK (not served): there is no update channel here, so every check answers onNoUpgrade. */
package com.brinotia.component.upgrade;

public class AppUpgrade {
    private static final AppUpgrade INSTANCE = new AppUpgrade();

    public static AppUpgrade getInstance() {
        return INSTANCE;
    }

    public void checkAppUpgrade(AppUpgradeCallback callback) {
        callback.onNoUpgrade();
    }
}
