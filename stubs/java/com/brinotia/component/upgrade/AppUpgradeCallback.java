/* Stand-in for the app-update SDK (not served): answer of an update check. */
package com.brinotia.component.upgrade;

public abstract class AppUpgradeCallback {
    public abstract void onUpgrade(boolean isForce, AppUpgradeResult.UpgradeInfo upgradeInfo);

    public void onNoUpgrade() {
    }

    public void onError(Throwable e) {
    }
}
