/*
 * Carries the generic type List of FeedOneTypeCollectionItemModel so Gson can read and write the
 * data list.
 */
package com.norvarel.feed.video.collectionTab.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public  class FeedMoreTypeCollectionModel$FeedMoreTypeCollectionItemModeldataTypeToken extends TypeToken<List<FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel>> {
}
