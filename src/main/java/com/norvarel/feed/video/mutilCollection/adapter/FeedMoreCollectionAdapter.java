/*
 * Binds a two-level list of collections. Each outer row shows a collection's title, author, status
 * and episode count. It also builds a nested horizontal list, driven by a new instance of this
 * adapter, over that collection's videos. Video cards bind the cover, episode label and play
 * count, and cards past a fixed position turn into look-more cards. The outer adapter's inner
 * click listener and the collection title are copied into each nested adapter, so the fragment can
 * handle card taps and know which collection they came from.
 */
package com.norvarel.feed.video.mutilCollection.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.common.widgets.SimpleCommonRecyclerViewHelper;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.mutilCollection.model.FeedMoreCollectionModel.FeedMoreCollectionItemModel;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.log.LogUtils;

import java.util.List;

public class FeedMoreCollectionAdapter extends FeedCommonAdapter {

    /**
     * Log tag shared by every message from this adapter.
     */
    private static final String TAG = "FeedCommonAdapter";

    /**
     * Set only on nested adapters, to the owning collection's title, so click handlers can read it
     * from the adapter that reported the tap.
     */
    private String title;


    public FeedMoreCollectionAdapter(List<FeedCommonMutilItemEntity> data) {
        // By default load-more (with its footer) is enabled.
        this(data, true);
    }

    public FeedMoreCollectionAdapter(List<FeedCommonMutilItemEntity> data, boolean enabledLoadMore) {
        super(data, enabledLoadMore);
        addMyItemType();
    }

    public FeedMoreCollectionAdapter(List<FeedCommonMutilItemEntity> data, boolean enabledLoadMore, int footerLayoutId) {
        super(data, enabledLoadMore, footerLayoutId);
        addMyItemType();
    }

    /**
     * Registers the layouts for video cards and for outer collection rows; every constructor calls
     * it after super so both types resolve.
     */
    private void addMyItemType() {
        addItemType(ShortVideoItemModel.CONTENT_TYPE, R.layout.feed_more_collection_subrecycleview_stub);
        addItemType(ShortVideoItemModel.FEED_MUTIL_COLLECTION_ROOT_RECYCLEVIEW_ITEM_TYPE, R.layout.feed_more_collection_rootrecycleview_stub);
    }

    @Override
    public int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof ShortVideoItemModel) {
            return ShortVideoItemModel.CONTENT_TYPE;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    public void realConvert(BaseViewHolder helper, FeedCommonMutilItemEntity item, int position) {
        int itemType = item.getItemType();
        if (itemType == ShortVideoItemModel.CONTENT_TYPE) {
            bindOneCollectionItemData(helper, item, position);
        } else if (itemType == ShortVideoItemModel.FEED_MUTIL_COLLECTION_ROOT_RECYCLEVIEW_ITEM_TYPE) {
            bindCollectionData(helper, item);
        } else {
            log(Log.ERROR, "error itemType:" + itemType);
        }
    }

    /**
     * A position above 4 gets the look-more layout: the top and bottom bars, episode label and
     * watch count are hidden and the look-more overlay and background are shown. Any other
     * position gets the reverse. Each branch sets every toggled view explicitly, because recycled
     * holders keep the visibility from their last use.
     */
    private void bindOneCollectionItemData(BaseViewHolder helper, FeedCommonMutilItemEntity item, int position) {
        if (!(item instanceof ShortVideoItemModel)) {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
            return;
        }
        ShortVideoItemModel model = (ShortVideoItemModel) item;
        ImageView iv = (ImageView) helper.getView(R.id.feed_one_collection_cover_img);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is always loaded, even on look-more cards, so the overlay sits on an image.
        Utils.loadImage(iv.getContext(), model.getCoverImageUrl(), iv, 0, 0, R.color.feed_common_load, R.color.black, false, ScreenUtil.dp2px(4), false);
        if (isLookMoreView(position)) {
            helper.getView(R.id.feed_more_collection_subrecycleview_top_bg_view).setVisibility(View.GONE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bottom_bg_view).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_look_more_container).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_one_collection_chapter).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_watch_times_str).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_watch_times_img).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.feed_more_collection_subrecycleview_top_bg_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bottom_bg_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_one_collection_look_more_container).setVisibility(View.GONE);
            helper.getView(R.id.feed_more_collection_subrecycleview_bg).setVisibility(View.GONE);
            helper.getView(R.id.feed_one_collection_chapter).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_one_collection_watch_times_str).setVisibility(View.VISIBLE);
            String chapter = "";
            // The episode label appears only for a positive episode id. For example, id 3 gives
            // "第3集", while 0 leaves the label empty.
            if (model.getEpisodeId() > 0) {
                chapter = "第" + model.getEpisodeId() + "集";
            }
            ((TextView) helper.getView(R.id.feed_one_collection_chapter)).setText(chapter);
            // The watch icon and the count text both follow the same rule: shown only when the
            // play count is positive. A zero or negative count hides the icon and clears the text.
            if (model.getReadCount() <= 0) {
                helper.getView(R.id.feed_one_collection_watch_times_img).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.feed_one_collection_watch_times_img).setVisibility(View.VISIBLE);
            }

            String playCount = Utils.formattingNum(model.getReadCount(), "万") + "播放";
            if (model.getReadCount() > 0) {
                ((TextView) helper.getView(R.id.feed_one_collection_watch_times_str)).setText(playCount);
            } else {
                ((TextView) helper.getView(R.id.feed_one_collection_watch_times_str)).setText("");
            }

        }


    }

    /**
     * Fills one collection row and builds its nested list. The nickname and its suffix are shown
     * or hidden together. The total text appears only for a positive chapter count, and its
     * wording depends on the status. For example, with 12 chapters and status "更新中" it reads " |
     * 已更新12集"; any other status gives " | 共12集". The nested adapter, helper and horizontal layout
     * manager are created anew on every bind, replacing whatever the recycled row held before.
     */
    private void bindCollectionData(BaseViewHolder helper, FeedCommonMutilItemEntity item) {
        if (!(item instanceof FeedMoreCollectionItemModel)) {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
            return;
        }
        FeedMoreCollectionItemModel collectionItem = (FeedMoreCollectionItemModel) item;
        // 进行各种数据绑定，并设置recycleView Adapter，以及adapter Item点击事件
        ((TextView) helper.getView(R.id.feed_title_at_one_collection_detail)).setText(collectionItem.getTitle());
        String nickname = collectionItem.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            ((TextView) helper.getView(R.id.feed_nickname_at_one_collection_detail)).setText(nickname);
            helper.getView(R.id.feed_nickname_at_one_collection_detail).setVisibility(View.VISIBLE);
            helper.getView(R.id.feed_nickname_suffix_at_one_collection_detail).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.feed_nickname_at_one_collection_detail).setVisibility(View.GONE);
            helper.getView(R.id.feed_nickname_suffix_at_one_collection_detail).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.feed_status_at_one_collection_detail)).setText(collectionItem.getStatus());
        if (collectionItem.getTotalChapters() > 0) {
            if (collectionItem.getStatus().equals("更新中")) {
                ((TextView) helper.getView(R.id.feed_total_at_one_collection_detail)).setText(" | 已更新" + collectionItem.getTotalChapters() + "集");
            } else {
                ((TextView) helper.getView(R.id.feed_total_at_one_collection_detail)).setText(" | 共" + collectionItem.getTotalChapters() + "集");
            }
            helper.getView(R.id.feed_total_at_one_collection_detail).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.feed_total_at_one_collection_detail).setVisibility(View.GONE);
        }
        CommonRecyclerView recyclerViewInner = ((CommonRecyclerView) helper.getView(R.id.feed_more_collection_subrecycleview_container));

        // The stub layout serves as the nested list's footer through this constructor and,
        // inflated just below, as its header too.
        FeedMoreCollectionAdapter adapter = new FeedMoreCollectionAdapter(collectionItem.getData(), true, R.layout.feed_one_collection_start_end_stub);
        adapter.setTitle(collectionItem.getTitle());
        // Copies the outer click listener into the nested list, so the fragment receives taps on
        // cards.
        if (getInnerAdapterOnClickListener() != null) {
            adapter.setOnItemClickListener(getInnerAdapterOnClickListener());
        }

        View view = mLayoutInflater.inflate(R.layout.feed_one_collection_start_end_stub, null);
        adapter.setHeaderView(view, 0, 0);
        SimpleCommonRecyclerViewHelper simpleCommonRecyclerViewHelper = new SimpleCommonRecyclerViewHelper();
        recyclerViewInner.setCommonRecyclerViewHelper(simpleCommonRecyclerViewHelper);
        recyclerViewInner.setAdapter(adapter);
        FixBugLinearLayoutManager layoutManager = new FixBugLinearLayoutManager(recyclerViewInner.getContext(), FixBugLinearLayoutManager.HORIZONTAL, false);
        recyclerViewInner.setLayoutManager(layoutManager);
    }


    /**
     * Error-level messages go to LogUtils.e; debug and every other level go to LogUtils.d.
     */
    private void log(int level, String msg) {
        switch (level) {
            case Log.ERROR:
                LogUtils.e(TAG, msg);
                break;
            case Log.DEBUG:
                LogUtils.d(TAG, msg);
                break;
            default:
                LogUtils.d(TAG, msg);
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Positions 5 and up are look-more cards: position 4 returns false, 5 returns true. Both card
     * binding and the fragment's click routing use this check, so they always agree.
     */
    public boolean isLookMoreView(int postion) {
        return postion > 4;
    }


}
