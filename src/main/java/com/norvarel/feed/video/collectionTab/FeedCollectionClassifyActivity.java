/*
 * Hosts the collection category list by inflating its layout; beyond BaseActivity's own setup, the
 * activity adds no logic of its own.
 */
package com.norvarel.feed.video.collectionTab;

import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;

/**
 * describe :合集分类列表容器activity
 */
public class FeedCollectionClassifyActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_collection_classify_list);
    }
}
