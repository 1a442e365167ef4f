/* Stand-in for the app-update SDK (not served): result of an update check. */
package com.brinotia.component.upgrade;

public class AppUpgradeResult {
    /** The release offered: its version name, download address, size text and release notes. */
    public static class UpgradeInfo {
        public String versionName;
        public String apkUrl;
        public String apkSize;
        public String updateContent;
    }
}
