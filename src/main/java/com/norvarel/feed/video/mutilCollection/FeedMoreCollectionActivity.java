/*
 * Hosts the more-collections screen: it reads the collection title from the launching intent,
 * reports a page-show event tagged with that title, and inflates the list layout; the hosted
 * fragment reads the title back through getCollectionTitle.
 */
package com.norvarel.feed.video.mutilCollection;

import android.content.Intent;
import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;
import com.norvarel.feed.video.utils.MapUtils;
import com.norvarel.feed.video.utils.ReportUtils;

public class FeedMoreCollectionActivity extends BaseActivity {

    private String collectionTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the report below, or the event would carry a null collection_category. A
        // missing extra leaves the title null.
        getParam(getIntent());
        ReportUtils.PageShowEvent("5", "3102", MapUtils.init().put("collection_category", collectionTitle).build());
        setContentView(R.layout.activity_feed_mutil_collection_list);
    }


    private void getParam(Intent intent) {
        collectionTitle = intent.getStringExtra("FEED_COLLECTION_TITLE");
    }

    @Override
    public boolean statusBarIsTranslucent() {
        return true;
    }

    protected String getCollectionTitle() {
        return collectionTitle;
    }
}
