package com.norvarel.feed.video.detail;

import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;

/**
 * The video pager on its own page, opened from a collection at one of its videos
 * (PageHelper.gotoShortVideoActivity). With a data address it plays the list shared there (and
 * leaves the pages it loaded in it); without one it loads the collection itself. It answers
 * RESULT_OK.
 */
public class ShortVideoActivity extends BaseActivity {
    public static final String EXTRA_POSITION = "FEED_CURRENT_POSITION";
    public static final String EXTRA_COLLECTION_ID = "FEED_COLLECTION_ID";
    public static final String EXTRA_SOURCE_TYPE = "FEED_SHORT_VIDEO_SOURCES";
    public static final String EXTRA_PAGE = "FEED_PAGE";
    public static final String EXTRA_ADDRESS = "FEED_DATA_ADDRESS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_activity_short_video);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.feed_short_video_content, new ShortVideoFragment())
                    .commit();
        }
        setResult(RESULT_OK);
    }

    public int getCurrentPosition() {
        return getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    public long getCollectionId() {
        return getIntent().getLongExtra(EXTRA_COLLECTION_ID, 0);
    }

    public int getSourceType() {
        return getIntent().getIntExtra(EXTRA_SOURCE_TYPE, 1);
    }

    /**
     * The pages of the shared list already loaded; -1 when none was handed over.
     */
    public int getPage() {
        return getIntent().getIntExtra(EXTRA_PAGE, -1);
    }

    public String getDataAddress() {
        return getIntent().getStringExtra(EXTRA_ADDRESS);
    }
}
