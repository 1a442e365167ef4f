package com.norvarel.feed.video.utils;

/**
 * Asks the short-video page to play (true) or pause (false) the current video.
 */
public class ShortVideoEvent {
    private boolean play;

    public ShortVideoEvent(boolean play) {
        this.play = play;
    }

    public boolean toPlay() {
        return play;
    }
}
