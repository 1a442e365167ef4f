/*
 * Reads ALBUM_ID from the intent and asks ExpressionModleImpl for that album. The details fill the
 * name, the description, the collect button and a four-column grid of the album's images. The
 * collect button only acts once details have arrived. A successful collect marks the album
 * favoured, disables the button and posts an AlbumCollectRefreshEvent.
 */
package com.fennetec.ui.album;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.adapter.EmotionAlbumDetailAdapter;
import com.fennetec.modle.ExpressionModleImpl;
import com.fennetec.modle.IExpressionModle;
import com.fennetec.modle.response.EmotionAlbumData;
import com.fennetec.modle.response.EmotionAlbumDetailResponse;

import common.support.base.BaseActivity;
import common.support.net.IGetResultListener;
import common.support.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One emotion album (extra ALBUM_ID): its name, description and emotions, and a button that adds
 * it to the user's collected albums.
 */
public class ExpressionAlbumDetailActivity extends BaseActivity {
    private IExpressionModle expressionModle;
    private EmotionAlbumDetailAdapter adapter;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvCollect;
    /**
     * Taken from the intent. A missing extra gives 0, and the detail request is still made with 0.
     */
    private long albumId;
    /**
     * Details from the last successful load. It stays null until then, and while null onClick
     * ignores the collect button.
     */
    private EmotionAlbumData album;

    @Override
    public int getContentView() {
        return R.layout.activity_expression_album_detail;
    }

    @Override
    public void initViews() {
        expressionModle = new ExpressionModleImpl(this);
        albumId = getIntent().getLongExtra("ALBUM_ID", 0);
        tvName = findViewById(R.id.album_detail_name);
        tvDesc = findViewById(R.id.album_detail_desc);
        tvCollect = findViewById(R.id.album_detail_collect);
        // Clicks go to this activity's onClick, which runs the base class handling first and then
        // checks for the collect button.
        tvCollect.setOnClickListener(this);
        RecyclerView list = findViewById(R.id.album_detail_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new EmotionAlbumDetailAdapter(this, R.layout.item_collect_emotion);
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitleText("专辑详情");
        expressionModle.getEmotionAlbumDetail(albumId, new IGetResultListener() {
            @Override
            public void success(Object object) {
                album = ((EmotionAlbumDetailResponse) object).data;
                // Null data leaves the screen blank with no message, and the collect button stays
                // inactive.
                if (album != null) {
                    tvName.setText(album.albumName);
                    tvDesc.setText(album.albumDescribe);
                    // isFavor 1 counts as collected.
                    showCollected(album.isFavor == 1);
                    adapter.setNewData(album.imageList);
                }
            }

            @Override
            public void fial(Object object) {
                ToastUtils.showToast(ExpressionAlbumDetailActivity.this, object == null ? "加载失败" : (String) object);
            }
        });
    }

    private void showCollected(boolean collected) {
        tvCollect.setText(collected ? "已收藏" : "收藏专辑");
        // Disabling the button once collected stops a second collect request for the same album.
        tvCollect.setEnabled(!collected);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by reference. The album check stops a collect from being sent before
        // details exist.
        if (v == tvCollect && album != null) {
            expressionModle.likeAlbumsCollect(albumId, new IGetResultListener() {
                @Override
                public void success(Object object) {
                    // Updating the loaded album keeps its state consistent with the button. The
                    // event carries the id from the intent.
                    album.isFavor = 1;
                    showCollected(true);
                    AlbumCollectRefreshEvent event = new AlbumCollectRefreshEvent();
                    event.albumId = albumId;
                    EventBus.getDefault().post(event);
                }

                @Override
                public void fial(Object object) {
                    ToastUtils.showToast(ExpressionAlbumDetailActivity.this, object == null ? "收藏失败" : (String) object);
                }
            });
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {
    }
}
