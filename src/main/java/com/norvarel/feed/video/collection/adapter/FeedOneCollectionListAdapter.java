/*
 * Binds rows of the collection list: an item of CONTENT_TYPE gets a cover image, description,
 * duration, like icon and like count, while any other type is only logged. hasMore compares the
 * server total with the number of loaded items to decide whether paging continues.
 */
package com.norvarel.feed.video.collection.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.FeedCommonMutilItemEntity;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.FeedLog;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.framework.core.utils.ScreenUtil;

import java.util.List;

public class FeedOneCollectionListAdapter extends FeedCommonAdapter<ShortVideoItemModel, BaseViewHolder> {

    public FeedOneCollectionListAdapter(List<ShortVideoItemModel> data) {
        super(data, true);

        // 2 = video content, 0 = empty placeholder
        addItemType(ShortVideoItemModel.CONTENT_TYPE, R.layout.feed_one_collection_list_page_stub);
        addItemType(0, R.layout.feed_commen_empty_placeholder);
    }

    @Override
    public void realConvert(BaseViewHolder helper, ShortVideoItemModel item, int position) {
        // Type 0 has a placeholder layout registered but binds nothing here; it falls to the
        // default branch and is logged.
        int itemType = item.getItemType();
        switch (itemType) {
            case ShortVideoItemModel.CONTENT_TYPE:
                bindVideoContent(helper, item, position);
                break;
            default:
                FeedLog.log(Log.ERROR,"Unknown item type:" + itemType,this);
                break;
        }
    }

    private void bindVideoContent(BaseViewHolder helper, FeedCommonMutilItemEntity item, int position) {
        if (!(item instanceof ShortVideoItemModel)){
            FeedLog.log(Log.ERROR,"item class is :"+item.getClass().getName(),this);
            return;
        }
        ShortVideoItemModel itemModel = (ShortVideoItemModel) item;
        ImageView cover = helper.getView(R.id.feed_collection_cover_img);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Utils.loadImage(cover.getContext(), itemModel.getCoverImageUrl(), cover,
                0, 0, R.color.feed_common_load, R.color.black
                , false, ScreenUtil.dp2px(4.0F), false);
        TextView description = helper.getView(R.id.feed_collection_description);
        // The description is looked up by the item's own episode id.
        description.setText(itemModel.getDescription(itemModel.getEpisodeId()));
        TextView duration = helper.getView(R.id.feed_collection_duration);
        duration.setText(Utils.formattingNumToTime(itemModel.getVideoDuration()," | ",false));
        ImageView isLike = helper.getView(R.id.feed_collection_is_like);
        // Both branches set the drawable because row views are recycled, so a liked row's red
        // heart must not carry over to an unliked one.
        if(itemModel.isLike()) {
            isLike.setImageDrawable(isLike.getContext().getResources().getDrawable(R.mipmap.feed_collection_icon_xin_red));
        }else{
            isLike.setImageDrawable(isLike.getContext().getResources().getDrawable(R.mipmap.feed_collection_icon_xin_gray));
        }
        TextView likeCount = helper.getView(R.id.feed_collection_like_count);
        // Utils.formattingNum formats the count with the unit 万.
        likeCount.setText(Utils.formattingNum(itemModel.getLikeCount(),"万"));
    }

    /**
     * Returns false when nothing is loaded. Example: with total 30, 20 loaded gives true and 30
     * loaded gives false.
     */
    public boolean hasMore(int total){
        if(mData == null || mData.size() == 0)return false;
        return total > mData.size();
    }
}
