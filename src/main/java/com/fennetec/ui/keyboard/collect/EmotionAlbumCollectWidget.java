/*
 * Shows the images of one emotion album in a grid. showEmotionAlbumCollect clears the grid,
 * records the album id and requests that album's details from the presenter; callbacks whose album
 * is no longer current are dropped. An empty or failed result shows the empty view with a retry
 * button that reloads the current album by force. Tapping an image stamps the album id and source
 * type, hands it to ICollectClick and records the use.
 */
package com.fennetec.ui.keyboard.collect;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.adapter.EmotionAlbumDetailAdapter;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.EmotionAlbumDetailResponse;
import com.fennetec.presenter.keyboard.CollectEmotionPresenterImp;
import com.fennetec.presenter.keyboard.ICollectEmotionPresenter;

import common.support.base.BaseApp;
import common.support.net.IGetResultListener;
import common.support.net.NetUtils;
import common.support.utils.ResUtil;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;

import skin.support.widget.SkinCompatLinearLayout;

/**
 *
 * 专辑图片
 */

public class EmotionAlbumCollectWidget extends SkinCompatLinearLayout {
    private Context mContext;
    private RecyclerView albumImgRecyclerView;
    private LinearLayout emotionEmptyView;
    private EmotionAlbumDetailAdapter albumImgAdapter;
    private ImageView empty_img;
    private TextView empty_msg;
    /**
     * Acts as the retry button in this widget's empty view.
     */
    private ImageView iv_addemotion;
    private ICollectEmotionPresenter collectEmotionPresenter;
    private ICollectClick _iCollectClick;
    /**
     * Album last requested; it starts at 0, so a first non-forced call with id 0 returns without
     * loading.
     */
    private long  currentAlbumId;

    public EmotionAlbumCollectWidget(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }

    public EmotionAlbumCollectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();

    }

    public void setCollectClick(ICollectClick _iCollectClick) {
        this._iCollectClick = _iCollectClick;
    }

    private void inflateView() {
        collectEmotionPresenter = new CollectEmotionPresenterImp(mContext);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.widget_album_collect, this);
        albumImgRecyclerView = inflate.findViewById(R.id.albumRecyclerView);
        emotionEmptyView = inflate.findViewById(R.id.emotionEmptyView);
        empty_img = inflate.findViewById(R.id.empty_img);
        empty_msg = inflate.findViewById(R.id.empty_msg);
        iv_addemotion = inflate.findViewById(R.id.iv_addemotion);

        int orientation = BaseApp.getContext().getResources().getConfiguration().orientation;
        int spanCount = 4;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            spanCount = 6;

        albumImgAdapter = new EmotionAlbumDetailAdapter(mContext,R.layout.item_collect_emotion);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        albumImgRecyclerView.setLayoutManager(gridLayoutManager);
        albumImgRecyclerView.setAdapter(albumImgAdapter);

        // Retry forces a reload because the id is unchanged and would otherwise be skipped.
        iv_addemotion.setOnClickListener(v -> {
            showEmotionAlbumCollect(currentAlbumId,true);
        });

        // Only EmotionBean items are forwarded, after the one-second click guard and network
        // check; sourceType 2 and the current album id distinguish these from collected emotions.
        albumImgAdapter.setOnItemClickListener((view, pos, obj) -> {
            try {
                if (TimeUtils.isFastClick_1s())
                    return;
                boolean internetUseable = NetUtils.isInternetUseable(BaseApp.getContext());
                if (!internetUseable) {
                    ToastUtils.showToast(BaseApp.getContext(), ResUtil.getString(BaseApp.getContext(), R.string.no_net_expression));
                    return;
                }

                if (_iCollectClick != null && obj instanceof EmotionBean) {
                    EmotionBean emotion=(EmotionBean) obj;
                    emotion.setSelfImgType(0);
                    emotion.setAlbumId(currentAlbumId);
                    emotion.setSourceType(2);

                    _iCollectClick.onCollectClick(emotion, pos);
                    collectEmotionPresenter.recordUsedEmotion(emotion.getImgId(), String.valueOf(emotion.getSelfImgType()), new IGetResultListener() {
                        @Override
                        public void success(Object obj) {

                        }

                        @Override
                        public void fial(Object obj) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });

    }


    /**
     * Skips the reload for the same album unless forced; otherwise it clears the old images before
     * the request so stale ones never show while loading.
     */
    public void showEmotionAlbumCollect(long albumId,boolean isForce) {

        if(currentAlbumId==albumId && isForce!=true)
            return;
        emotionEmptyView.setVisibility(GONE);
        albumImgAdapter.mDatas.clear();
        albumImgAdapter.notifyDataSetChanged();
        // Set before the request so the callbacks can compare: opening album 5 then 7 makes a late
        // response for 5 fail 5 != 7 and be ignored.
        currentAlbumId=albumId;

        collectEmotionPresenter.getEmotionAlbumDetail(albumId, new IGetResultListener() {
            @Override
            public void success(Object obj) {
                if (albumId != currentAlbumId)
                    return;
                EmotionAlbumDetailResponse response = (EmotionAlbumDetailResponse) obj;
                // Null data, a null image list or an empty list all count as no data.
                if((response.data!=null)&&(response.data.imageList!=null)&&(response.data.imageList.size()>0)){
                    albumImgAdapter.setNewData(response.data.imageList);
                    emotionEmptyView.setVisibility(GONE);
                    albumImgRecyclerView.setVisibility(VISIBLE);
                }else {

                    setDefaultView("无表情数据", R.mipmap.ic_wuwangluo, true);
                    albumImgRecyclerView.setVisibility(GONE);

                }

            }

            @Override
            public void fial(Object obj) {
                if (albumId != currentAlbumId)
                    return;
                // Uses the presenter's message when given, otherwise a default network error text.
                setDefaultView(obj == null ? "网络异常" : (String) obj, R.mipmap.ic_wuwangluo, true);
                albumImgRecyclerView.setVisibility(GONE);

            }
        });

    }

    /**
     * Always installs a new grid manager, even when the span count is unchanged.
     */
    public void refreshEmotionSpanCount() {
        try {
            int orientation = BaseApp.getContext().getResources().getConfiguration().orientation;
            int spanCount = 4;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                spanCount = 6;
            GridLayoutManager   gridLayoutManager = new GridLayoutManager(mContext, spanCount);
            albumImgRecyclerView.setLayoutManager(gridLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves currentAlbumId as is, so a later non-forced call for the same album will not reload
     * it.
     */
    public void clearData(){
        albumImgAdapter.mDatas.clear();
        albumImgAdapter.notifyDataSetChanged();
    }

    /**
     * showRetry controls whether the retry button is visible.
     */
    private void setDefaultView(String message, int imgId, boolean showRetry) {
        // Both callers shown pass showRetry true, so the retry button appears with every empty or
        // error message.
        emotionEmptyView.setVisibility(View.VISIBLE);
        empty_msg.setText(message);
        empty_img.setImageResource(imgId);
        if (showRetry)
            iv_addemotion.setVisibility(View.VISIBLE);
        else
            iv_addemotion.setVisibility(View.GONE);
    }
}
