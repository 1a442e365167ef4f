package com.norvarel.feed.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.norvarel.feed.video.collection.FeedCollectionListActivity;
import com.norvarel.feed.video.detail.ShortVideoActivity;
import com.norvarel.feed.video.mutilCollection.FeedMoreCollectionActivity;

/**
 * Opens the feed's pages.
 */
public class PageHelper {

    /**
     * The episodes of one collection.
     */
    public static void gotoCollectionList(Context context, long collectionId, String collectionName) {
        Intent intent = new Intent(context, FeedCollectionListActivity.class);
        intent.putExtra("FEED_COLLECTION_ID", collectionId);
        intent.putExtra("FEED_COLLECTION_NAME", collectionName);
        start(context, intent);
    }

    /**
     * All collections of one category.
     */
    public static void gotoMoreCollectionList(Context context, String title) {
        Intent intent = new Intent(context, FeedMoreCollectionActivity.class);
        intent.putExtra("FEED_COLLECTION_TITLE", title);
        start(context, intent);
    }

    /**
     * The player page on the collection, at position; it loads its own videos.
     */
    public static void gotoShortVideoActivity(Fragment fragment, int position, long collectionId, int sourceType) {
        gotoShortVideoActivity(fragment, position, collectionId, sourceType, -1, null);
    }

    /**
     * The player page on the videos shared under address (ShareDataManager), at position; page is
     * the last page of them loaded. It answers requestCode 1.
     */
    public static void gotoShortVideoActivity(Fragment fragment, int position, long collectionId, int sourceType,
                                              int page, String address) {
        Intent intent = new Intent(fragment.getContext(), ShortVideoActivity.class);
        intent.putExtra(ShortVideoActivity.EXTRA_POSITION, position);
        intent.putExtra(ShortVideoActivity.EXTRA_COLLECTION_ID, collectionId);
        intent.putExtra(ShortVideoActivity.EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(ShortVideoActivity.EXTRA_PAGE, page);
        intent.putExtra(ShortVideoActivity.EXTRA_ADDRESS, address);
        fragment.startActivityForResult(intent, 1);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
