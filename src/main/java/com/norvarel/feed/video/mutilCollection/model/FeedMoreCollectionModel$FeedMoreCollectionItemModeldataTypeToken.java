/*
 * Gives Gson the full generic type List<ShortVideoItemModel> for reading and writing a
 * collection's data list.
 */
package com.norvarel.feed.video.mutilCollection.model;

import com.google.gson.reflect.TypeToken;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

import java.util.List;

public class FeedMoreCollectionModel$FeedMoreCollectionItemModeldataTypeToken extends TypeToken<List<ShortVideoItemModel>> {
}
