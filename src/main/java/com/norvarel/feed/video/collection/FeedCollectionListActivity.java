/*
 * Host screen for one collection's video list: it reads the collection id and name from the
 * launching intent, reports a page-show event carrying that id, then inflates its layout, and the
 * list fragment later pulls the id and name through the getters.
 */
package com.norvarel.feed.video.collection;

import android.content.Intent;
import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;
import com.norvarel.feed.video.utils.MapUtils;
import com.norvarel.feed.video.utils.ReportUtils;

public class FeedCollectionListActivity extends BaseActivity {

    private FeedCollectionListFragment mFragment;
    private long collectionId;
    private String collectionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getParam(getIntent());

        ReportUtils.PageShowEvent("4", "3102",
                MapUtils.init().put("collection_id",collectionId).build());
        setContentView(R.layout.activity_feed_collection_list);
    }

    private void getParam(Intent intent) {
        // A missing id yields 0, which the fragment treats as "no collection" and so never
        // requests data.
        collectionId = intent.getLongExtra("FEED_COLLECTION_ID",0);
        collectionName = intent.getStringExtra("FEED_COLLECTION_NAME");
    }

    public long getCollectionId() {
        return collectionId;
    }

    public String getCollectionName() {
        return collectionName;
    }

}
