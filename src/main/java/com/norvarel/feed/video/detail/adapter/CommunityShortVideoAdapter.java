/*
 * Binds short-video items into two row layouts, content rows and ad rows, on top of a multi-item
 * adapter whose "current" position is the first visible row. convert picks the binder by view
 * type; content binding loads avatar and cover, shows like and comment counts, the description and
 * an optional collection bar, then adjusts the bottom area's padding from FeedConfig. Ad rows are
 * filled through upDataAd: each ad item is marked, a banner is requested, and the result is stored
 * on the model and the row refreshed, or the row is removed on failure. The RecyclerView is
 * captured on attach and read while binding content rows, and sourceType and needShowCollection
 * switch layout variants.
 */
package com.norvarel.feed.video.detail.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.compatibleApi.common.IPlayerManager;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.AdUtils;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.ThreadUtil;
import com.norvarel.platform.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class CommunityShortVideoAdapter extends CommunityShortVideoBaseAdapter {
    /**
     * Captured in onAttachedToRecyclerView; its width and height size the cover image and decide
     * the cover's scale type in changeConfig.
     */
    private RecyclerView recyclerView;

    /**
     * Compiled on the first isShowContent call and reused for every later description check.
     */
    private Pattern mPattern;

    /**
     * 0 by default; 1 runs adaptCollection and keeps the bottom area's own padding, 2 runs
     * adaptOriginalTab, and only 0 allows the collection bar.
     */
    private int sourceType;
    /**
     * False by default; gates both the episode prefix on the description and the collection bar.
     */
    private boolean needShowCollection;

    private void log(String msg) {
        LogUtils.e("CommunityVideoAdapter", msg);
    }

    /**
     * Only these two view types get a layout here: content items use the short-video layout and
     * CPC items the ad layout.
     */
    public CommunityShortVideoAdapter(List<ShortVideoItemModel> data) {
        super(data);
        addItemType(ShortVideoItemModel.CONTENT_TYPE, R.layout.feed_adapter_short_sub);
        addItemType(ShortVideoItemModel.CPC_TYPE, R.layout.feed_adapter_detail_cpc);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Scans only the direct children of the video container in the row at pos and returns true
     * when the player claims one of them; false for a negative pos, a null player, or a row whose
     * view is not currently available.
     */
    public boolean haveAttachPlayer(int pos, IPlayerManager player) {
        if (pos >= 0) {
            View container = getViewByPosition(pos, R.id.rl_video_container);
            if (container != null && container instanceof ViewGroup) {
                ViewGroup cntView = (ViewGroup) container;
                final int childCount = cntView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = cntView.getChildAt(i);
                    if (player != null && player.isPlayerView(child)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShortVideoItemModel item) {
        // A null item leaves the holder as it was last bound.
        if (item == null) return;
        log("CommunityVideoSubAdapter convert type = " + holder.getItemViewType());
        switch (holder.getItemViewType()) {
            case ShortVideoItemModel.CONTENT_TYPE:
                bindToContentData(holder, item);
                break;
            case ShortVideoItemModel.CPC_TYPE:
                bindAdData(holder, item);
            default:
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private void bindAdData(BaseViewHolder holder, final ShortVideoItemModel item) {
        log("******** bindAd before");
        // Clears the banner container when the model has no ad object yet, so a recycled ad row
        // does not keep another ad's views; padding is applied before that check in both cases.
        if (holder == null || holder.itemView == null || holder.itemView.getContext() == null) return;
        final FrameLayout container = holder.getView(R.id.rl_community_adbanner);
        modifyAdLayoutMarginBottom(holder);
        IMultiAdObject adInfo = item.getIMultiAdObject();
        if (adInfo == null) {
            container.removeAllViews();
            return;
        }
        // The ad SDK renders into the container; the event callbacks only log.
        adInfo.bindView(container, new IMultiAdObject.ADEventListener() {
            @Override
            public void onAdClick() {
                LogUtils.d(TAG, "ad onAdClick");
            }

            @Override
            public void onADExposed() {
                LogUtils.d(TAG, "ad onADExposed");
            }

            @Override
            public void onAdFailed(String error) {
                LogUtils.d(TAG, "ad onAdFailed");
            }
        });
    }

    /**
     * 调整广告内边距
     */
    private void modifyAdLayoutMarginBottom(@NonNull BaseViewHolder holder) {
        View adLayout = holder.getView(R.id.rl_community_adbanner);
        int left = adLayout.getPaddingLeft();
        int top = adLayout.getPaddingTop();
        int right = adLayout.getPaddingRight();
        int bottom = adLayout.getPaddingBottom();

        // Each side takes the FeedConfig value only when it is positive, otherwise keeps the
        // layout's own padding; e.g. configured left 0 and top 24 gives the original left and a
        // top of 24.
        left = FeedConfig.getAdPaddingLeft() > 0 ? FeedConfig.getAdPaddingLeft() : left;
        top = FeedConfig.getAdPaddingTop() > 0 ? FeedConfig.getAdPaddingTop() : top;
        right = FeedConfig.getAdPaddingRight() > 0 ? FeedConfig.getAdPaddingRight() : right;
        bottom = FeedConfig.getAdPaddingBottom() > 0 ? FeedConfig.getAdPaddingBottom() : bottom;

        adLayout.setPadding(left, top, right, bottom);
    }

    /**
     * Requests every ad item in the full list not yet marked; since loadAd sets the mark before
     * requesting, a second call skips items that are pending or already loaded.
     */
    public void upDataAd() {
        if (mData != null && mData.size() > 0) {
            for (final ShortVideoItemModel adContent : mData) {
                if (adContent != null && adContent.getItemType() == ShortVideoItemModel.CPC_TYPE) {
                    if (adContent.isHadAddAd()) continue;
                    loadAd(adContent);
                }
            }
        }
    }

    /**
     * Each ad item in the given list is loaded one second later on the main thread; this path does
     * not check isHadAddAd, so items already loaded are requested again.
     */
    public void upDataAd(List<ShortVideoItemModel> items) {
        if (items != null && items.size() > 0) {
            for (ShortVideoItemModel adContent : items) {
                if (adContent != null && adContent.getItemType() == ShortVideoItemModel.CPC_TYPE) {
                    Observable.just("")
                            .delay(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignore -> loadAd(adContent));
                }
            }
        }
    }

    private void loadAd(final ShortVideoItemModel model) {
        // Marked before the request so upDataAd() will not issue a second request while this one
        // is in flight.
        model.setHadAddAd(true);

        AdUtils.bannerAd(Long.toString(model.getAdId()), new AdUtils.ADLoadListener() {
            @Override
            public void onADLoaded(IMultiAdObject adObject) {
                // A null ad object still leads to a row refresh, which then binds an empty
                // container.
                if (adObject != null) {
                    model.setIMultiAdObject(adObject);
                    if (adObject.convert2ICliBundle() != null) {
                        model.setAdType(adObject.convert2ICliBundle().DataContent);
                    }
                }
                // notifyItemChanged must run on the main thread and the load callback's thread is
                // not fixed, so it is posted there when needed; the adapter position is the data
                // index plus header rows.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    notifyItemChanged(mData.indexOf(model) + getHeaderLayoutCount());
                } else {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(mData.indexOf(model) + getHeaderLayoutCount());
                        }
                    });
                }
            }

            @Override
            public void onAdFailed(String error) {
                // A failed load removes the ad row from the list, again on the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    removeAdItem(model);
                } else {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeAdItem(model);
                        }
                    });
                }
            }
        });
    }

    // 广告加载失败时移除该条目并通知列表
    private void removeAdItem(ShortVideoItemModel model) {
        // An item no longer in the list (index -1) is ignored; otherwise the adapter position adds
        // the header rows, e.g. data index 3 with one header notifies position 4.
        int index = mData.indexOf(model);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index + getHeaderLayoutCount());
        }
    }

    protected void bindToContentData(BaseViewHolder holder, final ShortVideoItemModel item) {
        if (item == null) return;
        customSourceTypeView(holder, item);
        ImageView portraitImg = holder.getView(R.id.feed_head_image_view);
        Utils.loadImage(portraitImg.getContext(), item.getAvatar(), portraitImg,
                portraitImg.getWidth(), portraitImg.getHeight(),
                R.mipmap.feed_avatar_placeholder, R.mipmap.feed_avatar_default, true);

        ImageView coverView = holder.getView(R.id.imv_bg);
        // Scale type is chosen before the cover load so the image is laid out with the right mode
        // when it arrives.
        changeConfig(item, coverView);
        // The cover is requested at the whole list's size, black shown while loading and on error.
        Utils.loadImage(coverView.getContext(), item.getCover(), coverView,
                recyclerView.getWidth(), recyclerView.getHeight(),
                R.color.black, R.color.black, false);


        // like
        int likeCount = item.getLikeCount();
        TextView likeView = holder.getView(R.id.tv_like);
        likeView.setCompoundDrawablesWithIntrinsicBounds(0, FeedConfig.getLikeImage(), 0, 0);
        likeView.setCompoundDrawablePadding(FeedConfig.getLikeImagePadding());
        // A zero or negative count shows no text rather than "0".
        likeView.setText(likeCount > 0 ? Utils.formattingNum(likeCount) : "");
        int likeColor = item.isLike() ? Color.parseColor("#FE2C55") : Color.WHITE;
        // Index 1 is the top drawable set just above; mutate keeps the tint from reaching other
        // views sharing that drawable's state, red when liked and white otherwise.
        likeView.getCompoundDrawables()[1].mutate().setColorFilter(likeColor, PorterDuff.Mode.SRC_ATOP);

        TextView commentView = holder.getView(R.id.feed_video_comment);
        commentView.setCompoundDrawablesWithIntrinsicBounds(0, FeedConfig.getCommentImage(), 0, 0);
        commentView.setCompoundDrawablePadding(FeedConfig.getCommentImagePadding());
        holder.setText(R.id.feed_video_comment, item.getCommentCount() != 0 ? Utils.formattingNum(item.getCommentCount()) : "");
        holder.setText(R.id.feed_author_name, item.getNickName());
        String content = item.getDescription();
        // With a collection and the flag set the episode is prefixed, e.g. episode 3 and "abc"
        // become "第3集 | abc".
        if (isShowContent(content)) {
            if (item.getCollectionId() != 0 && needShowCollection) {
                // 描述前加 第x集
                content = "第" + item.getEpisodeId() + "集 | " + content;
            }
            holder.setText(R.id.feed_video_description, content);
            holder.setVisible(R.id.feed_video_description, true);
        } else {
            // setGone with false hides the description entirely, freeing its space.
            holder.setGone(R.id.feed_video_description, false);
        }

        // These clicks go through the helper below rather than the holder's own registration.
        myAddOnClickListener(holder, R.id.feed_video_comment);
        myAddOnClickListener(holder, R.id.tv_like);
        myAddOnClickListener(holder, R.id.feed_head_image_view);

        int paddingBottom;
        // Needs all four: a collection id, sourceType 0, a non-empty name and the flag; the bar
        // raises the bottom padding to 50dp, otherwise 10dp is used.
        if (item.getCollectionId() != 0 && sourceType == 0 && !TextUtils.isEmpty(item.getCollectionName()) && needShowCollection) {
            holder.addOnClickListener(R.id.feed_bottom_collection_view);
            holder.getView(R.id.feed_bottom_collection_view).setVisibility(View.VISIBLE);
            TextView textView = holder.getView(R.id.feed_video_cllection_name);
            textView.setText("合集 · " + item.getCollectionName());

            if (FeedConfig.getHeadAndDescriptionPaddingBottom() > 0) {
                holder.getView(R.id.feed_bottom_collection_view);
                // The bar's bottom margin becomes 10dp plus the configured bottom padding, e.g. a
                // config of 20px gives dip2px(10) + 20.
                ViewUtils.modifyViewBottomMargin(holder.getView(R.id.feed_bottom_collection_view), ViewUtils.LAYOUT_MODIFY_MODE.RESET, ScreenUtil.dip2px(10) + FeedConfig.getHeadAndDescriptionPaddingBottom());
            }
            paddingBottom = ScreenUtil.dp2px(50);
        } else {
            paddingBottom = ScreenUtil.dp2px(10);
            holder.getView(R.id.feed_bottom_collection_view).setVisibility(View.GONE);
        }

        modifyHeadAndCommentLayoutMarginBottom(holder, paddingBottom);
    }

    private void customSourceTypeView(BaseViewHolder holder, ShortVideoItemModel item) {
        // Values other than 1 and 2 leave the row as bound; adaptCollection has an empty body.
        if (sourceType == 1) {
            adaptCollection(holder, item);
        }
        if (sourceType == 2) {
            adaptOriginalTab(holder, item);
        }
    }

    private void adaptCollection(BaseViewHolder holder, ShortVideoItemModel item) {

    }

    /**
     * A state tag on the bottom view skips rework when a recycled holder is already in the
     * requested state; the first switch to "original" saves the description and author widths in
     * their own tags, and switching back restores them.
     */
    private void adaptOriginalTab(BaseViewHolder holder, ShortVideoItemModel item) {
        View itemView = holder.getView(R.id.feed_bottom_main_view);
        ImageView makeSameImg = holder.getView(R.id.make_same_img);
        View makeSameStr = holder.getView(R.id.make_same_str);
        TextView descriptionView = holder.getView(R.id.feed_video_description);
        TextView authNameView = holder.getView(R.id.feed_author_name);
        ConstraintLayout.LayoutParams descLp = (ConstraintLayout.LayoutParams) descriptionView.getLayoutParams();
        ConstraintLayout.LayoutParams authLp = (ConstraintLayout.LayoutParams) authNameView.getLayoutParams();
        if (item.isOriginal()) {
            if ("original_show".equals(itemView.getTag(R.id.feed_short_video_recycler_view_type)))
                return;
            makeSameImg.setVisibility(View.VISIBLE);
            // Widths are saved only once, so a later show cannot overwrite the saved values with
            // 214dp.
            if (descriptionView.getTag(R.id.feed_short_video_recycler_view_type) == null) {
                descriptionView.setTag(R.id.feed_short_video_recycler_view_type, descLp.width);
                authNameView.setTag(R.id.feed_short_video_recycler_view_type, authLp.width);
            }
            descLp.width = ScreenUtil.dp2px(214);
            authLp.width = ScreenUtil.dp2px(214);
            makeSameStr.setVisibility(View.VISIBLE);
            descriptionView.setLayoutParams(descLp);
            authNameView.setLayoutParams(authLp);
            holder.addOnClickListener(R.id.make_same_img);
            itemView.setTag(R.id.feed_short_video_recycler_view_type, "original_show");
        } else {
            if ("original_hide".equals(itemView.getTag(R.id.feed_short_video_recycler_view_type)))
                return;
            makeSameImg.setVisibility(View.GONE);
            makeSameStr.setVisibility(View.GONE);
            Object descWidth = descriptionView.getTag(R.id.feed_short_video_recycler_view_type);
            Object authWidth = authNameView.getTag(R.id.feed_short_video_recycler_view_type);
            // If the row was never shown as original the tags are empty and the current widths
            // stay.
            if (descWidth instanceof Integer) descLp.width = (Integer) descWidth;
            if (authWidth instanceof Integer) authLp.width = (Integer) authWidth;
            descriptionView.setLayoutParams(descLp);
            authNameView.setLayoutParams(authLp);
            itemView.setTag(R.id.feed_short_video_recycler_view_type, "original_hide");
        }
    }

    /**
     * 手动为子控件绑定点击事件
     */
    private BaseViewHolder myAddOnClickListener(final BaseViewHolder holder, @IdRes int... viewIds) {
        // Each id is registered as a child-click id, made clickable and given a listener that
        // reads the adapter's child-click listener at click time, so a listener set after binding
        // still receives clicks with the data position.
        for (int viewId : viewIds) {
            holder.getChildClickViewIds().add(viewId);
            final View view = holder.getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemChildClickListener() != null) {
                            getOnItemChildClickListener()
                                    .onItemChildClick(CommunityShortVideoAdapter.this, v, getClickPosition(holder));
                        }
                    }
                });
            }
        }
        return holder;
    }

    private int getClickPosition(@NonNull BaseViewHolder holder) {
        // Subtracts header rows, clamping header rows to 0; e.g. with one header, layout position
        // 5 gives 4 and position 0 gives 0.
        return holder.getLayoutPosition() >= getHeaderLayoutCount() ? holder.getLayoutPosition() - getHeaderLayoutCount() : 0;
    }

    /**
     * 调整头像及描述区域的内边距与背景
     */
    private void modifyHeadAndCommentLayoutMarginBottom(@NonNull BaseViewHolder holder, int marginBottom) {
        View bottomMainView = holder.getView(R.id.feed_bottom_main_view);

        int left = bottomMainView.getPaddingLeft();
        int right = bottomMainView.getPaddingRight();
        int top = bottomMainView.getPaddingTop();
        int bottom = bottomMainView.getPaddingBottom();

        // For sourceType 1 the view's own padding is kept; otherwise positive config values
        // replace it, and bottom becomes marginBottom plus the configured bottom, e.g. 50dp plus
        // 30px, or just marginBottom when no bottom is configured.
        if (sourceType != 1) {
            left = FeedConfig.getHeadAndDescriptionPaddingLeft() > 0 ? FeedConfig.getHeadAndDescriptionPaddingLeft() : left;
            right = FeedConfig.getHeadAndDescriptionPaddingRight() > 0 ? FeedConfig.getHeadAndDescriptionPaddingRight() : right;
            top = FeedConfig.getHeadAndDescriptionPaddingTop() > 0 ? FeedConfig.getHeadAndDescriptionPaddingTop() : top;
            if (FeedConfig.getHeadAndDescriptionPaddingBottom() > 0) {
                bottom = marginBottom + FeedConfig.getHeadAndDescriptionPaddingBottom();
            } else if (marginBottom != 0) {
                bottom = marginBottom;
            }
        }
        bottomMainView.setPadding(left, top, right, bottom);

        // The gradient is applied once per view: the tag is set afterwards and checked here; with
        // no colors configured the tag stays empty and the check repeats on each bind.
        if (TextUtils.isEmpty((CharSequence) bottomMainView.getTag(R.id.tag_adapter))) {
            //设置颜色
            if (FeedConfig.getBottomColorCover() != null && FeedConfig.getBottomColorCover().length > 0) {
                GradientDrawable shapeDrawable = new GradientDrawable();//创建drawable
                shapeDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                shapeDrawable.setColors(FeedConfig.getBottomColorCover());
                shapeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                bottomMainView.setBackground(shapeDrawable);

                // Along with the gradient, the view's margins are cleared and its width set to
                // match the parent.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bottomMainView.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomMainView.setLayoutParams(lp);

                bottomMainView.setTag(R.id.tag_adapter, "has_set_bg");
            }
        }
    }


    private boolean isShowContent(final String desc) {
        if (mPattern == null) {
            mPattern = Pattern.compile("^[#]{0,2}无标题$");
        }
        // Hides null, empty, and text that is exactly 无标题 with up to two leading '#'; "##无标题" is
        // hidden, "无标题 abc" is shown.
        return !TextUtils.isEmpty(desc) && !mPattern.matcher(desc).find();
    }

    @Override
    public View getViewById(int id) {
        // Looks up the view in the row at the first visible position; null when no position is
        // known or the row's view is unavailable.
        if (getCurrentPosition() >= 0) {
            return getViewByPosition(getCurrentPosition(), id);
        }
        return null;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        final View playerCnt = getViewById(R.id.rl_video_container);
        // Null unless the container exists and is a ViewGroup; getControlView below follows the
        // same rule.
        return playerCnt != null && (playerCnt instanceof ViewGroup) ? (ViewGroup) playerCnt : null;
    }

    @Override
    public ViewGroup getControlView() {
        final View cntView = getViewById(R.id.rl_view);
        return (cntView != null && (cntView instanceof ViewGroup)) ? (ViewGroup) cntView : null;
    }

    private void changeConfig(final ShortVideoItemModel item, ImageView imageView) {
        // Compares the list's aspect ratio to the video's: a gap under 0.15 crops, otherwise fits
        // inside; e.g. 1080x1920 (0.5625) against a 1920x1080 video (1.778) gives 1.215 and fits;
        // unknown sizes on either side crop.
        int viewWidth = recyclerView.getWidth();
        int viewHeight = recyclerView.getHeight();
        if (viewHeight == 0 || viewWidth == 0) {
            LogUtils.d(TAG, "changeConfig error: " + "GID:" + item.getGid() + "viewWidth: " + imageView.getWidth() + " ;" + "viewHeight: " + imageView.getWidth());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }

        float width = item.getVideoWidth();
        float height = item.getVideoHeight();
        if (width == 0 || height == 0) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        float limitRate = 0.15f;
        float rate = (float) viewWidth / (float) viewHeight - width / height;
        LogUtils.d(TAG, "changeConfig: " + "GID:" + item.getGid()
                + "viewWidth: " + viewWidth + " ;" + "viewHeight: " + viewHeight + ";" + "width: " + width + ";height:" + height + ";-rate:" + Math.abs(rate));
        if (Math.abs(rate) < limitRate) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Read during binding, so a change shows on rows bound afterwards.
     */
    public void setSourceType(int type) {
        this.sourceType = type;
    }

    public void setNeedShowCollection(boolean needShowCollection) {
        this.needShowCollection = needShowCollection;
    }

    public boolean hasMore(int position) {
        // True only past the end, not at it: with 10 items position 11 gives true and 10 false; a
        // null or empty list gives false.
        return mData != null && mData.size() != 0 && position > mData.size();
    }
}
