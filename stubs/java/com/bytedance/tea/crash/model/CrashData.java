/* Stand-in for a crash-reporting SDK (not served): crash report passed through the assemblers. */
package com.bytedance.tea.crash.model;

public class CrashData {
}
