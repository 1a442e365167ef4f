package com.norvarel.feed.video.config;

/**
 * Posted by the host app to the video feed; type 0 closes an open comment dialog.
 */
public class FeedHostCallSdkEvent {
    private int eventType;

    public FeedHostCallSdkEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
