/* Stand-in for the GDT ad SDK (not served): which browser opens a landing page. */
package com.qq.e.ads.cfg;

public enum BrowserType {
    Sys
}
