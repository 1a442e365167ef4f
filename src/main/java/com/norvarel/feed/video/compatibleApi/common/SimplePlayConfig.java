package com.norvarel.feed.video.compatibleApi.common;

/**
 * What the feed sets on the player per video: 0 fits the video in the page, 1 fills the page.
 */
public class SimplePlayConfig {
    public int aspectRatio;
}
