/* Stand-in for a crash-reporting SDK (not served): kinds of crash that CrashContextAssembly handles. */
package com.bytedance.tea.crash;

public enum CrashType {
    JAVA, ANR, CUSTOM_JAVA
}
