/*
 * Binds a two-level collection list through a base adapter with registered item types. Type 2
 * items fill one cell with a cover, name, status and chapter count. Type 3 items fill a titled row
 * that holds a nested RecyclerView, driven by another instance of this same adapter in a 3-column
 * grid. The constructor maps each type number to its layout, onCreateViewHolder adds child click
 * handling, and realConvert sends each item to the binder for its type.
 */
package com.norvarel.feed.video.collectionTab.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.model.FeedMoreTypeCollectionModel;
import com.norvarel.feed.video.collectionTab.model.FeedOneTypeCollectionModel;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.platform.log.LogUtils;

import java.util.List;

/**
 * describe :合集的adapter
 */
public class FeedCollectionTabAdapter extends FeedCommonAdapter {
    /**
     * Fixed tag passed to LogUtils by the log helper, so all messages from this adapter share one
     * tag.
     */
    private static final String TAG = "FeedCollectionTabAdapter";

    /**
     * With one argument, adaptive defaults to true.
     */
    public FeedCollectionTabAdapter(List<FeedCommonMutilItemEntity> collectionModels) {
        this(collectionModels, true);
    }

    public FeedCollectionTabAdapter(List<FeedCommonMutilItemEntity> data, boolean adaptive) {
        // Types 2 and 3 are registered after the base constructor runs. These numbers must match
        // the values the models return from getItemType, because realConvert switches on those
        // same values.
        super(data, adaptive);
        //注册item
        addItemType(2, R.layout.feed_collection_classify_sub_recyview_stub);
        addItemType(3, R.layout.feed_collection_classify_root_recyview_stub);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class inflates the layout registered for viewType, so this holder may come from
        // either the sub or the root stub.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Only layouts that contain the look-more shape get child click listeners. The text and
        // shape are registered together.
        if (baseViewHolder.getView(R.id.feed_collection_look_more_shape) != null) {
            baseViewHolder.addOnClickListener(R.id.feed_collection_look_more_shape)
                    .addOnClickListener(R.id.feed_collection_look_more_str);
        }
        return baseViewHolder;
    }


    @Override
    public void realConvert(BaseViewHolder helper, FeedCommonMutilItemEntity item, int position) {
        int itemType = item.getItemType();
        // An unknown type is only logged, and the holder's views are not touched in this call.
        switch (itemType) {
            case 2:
                bindOneTypeCollectionData(helper, item);
                break;
            case 3:
                bindMoreTypeCollectionData(helper, item);
                break;
            default:
                log(Log.ERROR, "error itemType:" + itemType);
        }
    }

    /**
     * 绘制单个合集数据
     */
    private void bindOneTypeCollectionData(final BaseViewHolder helper, FeedCommonMutilItemEntity item) {
        // The class is checked before the cast, so a type-2 item of another class is logged
        // instead of throwing ClassCastException.
        if (item instanceof FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel) {
            FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel data = (FeedOneTypeCollectionModel.FeedOneTypeCollectionItemModel) item;
            final ImageView imageView = helper.getView(R.id.feed_collection_one_type_cover_img);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //圆角计算
            int layoutWidth = imageView.getLayoutParams().width;
            // The corner radius is the layout width divided by 22; for example, 220 px gives 10. A
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) width gives 0 under integer division.
            int cornerRadius = layoutWidth / 22;
            // The corner radius computed above is passed here along with the cover URL and the
            // target view.
            Utils.loadImage(imageView.getContext(),
                    data.getCoverImageUrl(), imageView, 0, 0, R.color.feed_common_load, R.color.black, false, cornerRadius, false);
            TextView nameTv = helper.getView(R.id.feed_collection_classify_name);
            nameTv.setText(data.getCollectionsName());
            //状态
            TextView statusTv = helper.getView(R.id.feed_collection_one_type_status);
            statusTv.setText(data.getStatus());
            //更新到集
            TextView chapter = helper.getView(R.id.feed_collection_one_type_chapter);
            chapter.setText(data.getTotalChapters());
        } else {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
        }
    }


    private void bindMoreTypeCollectionData(BaseViewHolder helper, FeedCommonMutilItemEntity item) {
        if (item instanceof FeedMoreTypeCollectionModel.FeedMoreTypeCollectionItemModel) {
            // The cast is reached only after the instanceof check above.
            FeedMoreTypeCollectionModel.FeedMoreTypeCollectionItemModel data = (FeedMoreTypeCollectionModel.FeedMoreTypeCollectionItemModel) item;
            RecyclerView innerRecycler = helper.getView(R.id.feed_collection_classify_recycleview_container);
            TextView type = helper.getView(R.id.feed_collection_classify_type);
            type.setText(data.getType());
            // Each bind builds a new inner adapter over the row's items with a 3-column grid. Only
            // the item click listener is forwarded, so inner cells report to the outer listener.
            FeedCollectionTabAdapter innerAdapter = new FeedCollectionTabAdapter(data.getData());
            // When no inner listener has been set, the inner adapter gets no item click listener,
            // and taps on inner cells are not handled by this code.
            if (null != getInnerAdapterOnClickListener()) {
                innerAdapter.setOnItemClickListener(getInnerAdapterOnClickListener());
            }
            innerRecycler.setAdapter(innerAdapter);
            // A new GridLayoutManager with 3 spans is made on every bind and replaces any manager
            // set by an earlier bind of this recycled row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(innerRecycler.getContext(), 3);
            innerRecycler.setLayoutManager(gridLayoutManager);
        } else {
            log(Log.ERROR, "item class is :" + item.getClass().getName());
        }
    }

    /**
     * Levels other than ERROR are logged as debug.
     */
    private void log(int level, String message) {
        // The level picks the LogUtils method. In this class, the only calls pass Log.ERROR, so
        // they go to LogUtils.e.
        switch (level) {
            case Log.DEBUG:
                LogUtils.d(TAG, message);
                break;
            case Log.ERROR:
                LogUtils.e(TAG, message);
                break;
            default:
                LogUtils.d(TAG, message);
        }
    }
}
