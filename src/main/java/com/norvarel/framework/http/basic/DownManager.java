/*
 * Collects DownloadInfo break points in a static list and skips any already present. contains
 * relies on DownloadInfo.equals, which DownloadInfo does not override, so duplicates are judged by
 * identity.
 */
package com.norvarel.framework.http.basic;

import com.norvarel.framework.http.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the break points of resumable downloads.
 */
public class DownManager {
    private static final List<DownloadInfo> BREAK_POINTS = new ArrayList<>();

    public static synchronized void saveBreakPoint(DownloadInfo info) {
        if (!BREAK_POINTS.contains(info)) {
            BREAK_POINTS.add(info);
        }
    }
}
