package com.norvarel.feed.video.utils;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

/**
 * Posted when a video's data changed (e.g. its comment count) so the feed list updates it.
 */
public class ShortVideoDataChangeEvent {
    private ShortVideoItemModel data;

    public ShortVideoDataChangeEvent(ShortVideoItemModel data) {
        this.data = data;
    }

    public ShortVideoItemModel getData() {
        return data;
    }
}
