package com.norvarel.platform.datatracker;

import java.util.Map;

/**
 * What the app tells the data tracker: who it is, its topics and servers, how it posts, and when.
 */
public interface IDataTrackerProvider {
    String getAppName();

    String getMemberId();

    String getInnoTopic();

    String getInnoServerAddress();

    String getCmdTopic();

    String getCmdServerAddress();

    String getVestName();

    String getDefaultTopic();

    String getServerAddress();

    long getGlobalTimestamp();

    void postString(String url, Map<String, String> headers, String body, HttpRequestCallback callback);

    IStrategy getTrackerStrategy();

    boolean isDebugMode();
}
