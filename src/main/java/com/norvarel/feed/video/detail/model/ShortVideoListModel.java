package com.norvarel.feed.video.detail.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a video collection: its videos (ad entries among them) and the total count.
 */
public class ShortVideoListModel {
    private List<ShortVideoItemModel> data;
    private int total;

    /**
     * The videos without the ad entries; null when the page has no list.
     */
    public List<ShortVideoItemModel> getNoAdData() {
        if (data == null) {
            return null;
        }
        List<ShortVideoItemModel> list = new ArrayList<>();
        for (ShortVideoItemModel item : data) {
            if (item != null && item.getItemType() != ShortVideoItemModel.CPC_TYPE) {
                list.add(item);
            }
        }
        return list;
    }

    public int getTotal() {
        return total;
    }
}
