/* Stand-in for the app-update SDK (not served): result of an update check; never produced here. */
package com.brinotia.component.upgrade;

public class AppUpgradeResult {
    public static class UpgradeInfo {
    }
}
