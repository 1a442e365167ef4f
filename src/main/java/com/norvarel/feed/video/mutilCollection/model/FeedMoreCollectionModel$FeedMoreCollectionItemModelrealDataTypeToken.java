/*
 * Gives Gson the generic type List<FeedCommonMutilItemEntity> so that a collection item's realData
 * list can be read and written.
 */
package com.norvarel.feed.video.mutilCollection.model;

import com.google.gson.reflect.TypeToken;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;

import java.util.List;

public class FeedMoreCollectionModel$FeedMoreCollectionItemModelrealDataTypeToken extends TypeToken<List<FeedCommonMutilItemEntity>> {
}
