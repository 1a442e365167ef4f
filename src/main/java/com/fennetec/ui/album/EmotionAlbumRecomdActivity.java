/*
 * Shows recommended emotion albums in a vertical list, fetched one page at a time through
 * ExpressionModleImpl. initData makes the first load call and the scroll listener makes the later
 * ones. load refuses to overlap requests and stops for good after the first empty page. A row's
 * collect button calls likeAlbumsCollect; on success it marks the album favoured and posts an
 * AlbumCollectRefreshEvent with its id. Tapping a row opens ExpressionAlbumDetailActivity with
 * ALBUM_ID.
 */
package com.fennetec.ui.album;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.modle.ExpressionModleImpl;
import com.fennetec.modle.IExpressionModle;
import com.fennetec.modle.response.EmotionAlbumData;
import com.fennetec.modle.response.EmotionAlbumResponse;

import common.support.base.BaseActivity;
import common.support.net.IGetResultListener;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Recommended emotion albums, page by page as the list is scrolled to its end. An album opens its
 * detail; its button adds it to the user's collected albums.
 */
public class EmotionAlbumRecomdActivity extends BaseActivity {
    private final List<EmotionAlbumData> albums = new ArrayList<>();
    private IExpressionModle expressionModle;
    private RecyclerView listView;
    private TextView emptyView;
    /**
     * Next page to request. It starts at 1 and only advances after a page with data arrives, so a
     * failed page is asked for again on the next load.
     */
    private int page = 1;
    /**
     * True while a request is outstanding; it blocks the repeated calls that scrolling produces.
     */
    private boolean loading;
    /**
     * Becomes false once a page comes back empty. From then on load does nothing for the rest of
     * this activity's life.
     */
    private boolean hasMore = true;

    @Override
    public int getContentView() {
        return R.layout.activity_emotion_album_recomd;
    }

    @Override
    public void initViews() {
        expressionModle = new ExpressionModleImpl(this);
        listView = findViewById(R.id.album_recomd_list);
        emptyView = findViewById(R.id.album_recomd_empty);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list is at its bottom. onScrolled can
                // fire many times there, and the loading flag in load reduces that to one request.
                if (!recyclerView.canScrollVertically(1)) {
                    load();
                }
            }
        });
    }

    @Override
    public void initData() {
        setTitleText("推荐专辑");
        load();
    }

    private void load() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Where the list was opened from (1 the album page, 2 the emotion page) picks the albums.
        String from = String.valueOf(getIntent().getIntExtra("FROM_KEY_K", 1));
        expressionModle.getEmotionAlbumList(from, page, false, new IGetResultListener() {
            @Override
            public void success(Object object) {
                // Both callbacks clear the flag first, so a later scroll can request again,
                // including after a failure.
                loading = false;
                List<EmotionAlbumData> data = ((EmotionAlbumResponse) object).data;
                // Example: pages 1 and 2 bring data, and page 3 comes back empty. page stays 3,
                // hasMore turns false, and no further requests are made.
                if (data == null || data.isEmpty()) {
                    hasMore = false;
                } else {
                    page++;
                    albums.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                // The empty view shows only while nothing at all has been loaded; an empty later
                // page keeps the existing rows visible.
                emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fial(Object object) {
                loading = false;
                emptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
                // A non-null failure object is cast and shown as the toast text; a null one shows
                // the fixed message.
                ToastUtils.showToast(EmotionAlbumRecomdActivity.this, object == null ? "加载失败" : (String) object);
            }
        });
    }

    private void collect(EmotionAlbumData album, int position) {
        expressionModle.likeAlbumsCollect(album.albumId, new IGetResultListener() {
            @Override
            public void success(Object object) {
                // Changing the bound album and rebinding its row turns the button into its
                // disabled collected state. The event lets other screens refresh.
                album.isFavor = 1;
                adapter.notifyItemChanged(position);
                AlbumCollectRefreshEvent event = new AlbumCollectRefreshEvent();
                event.albumId = album.albumId;
                EventBus.getDefault().post(event);
            }

            @Override
            public void fial(Object object) {
                ToastUtils.showToast(EmotionAlbumRecomdActivity.this, object == null ? "收藏失败" : (String) object);
            }
        });
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_album_recomd, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EmotionAlbumData album = albums.get(position);
            View item = holder.itemView;
            ((NetImageView) item.findViewById(R.id.album_cover)).display(album.albumCoverUrl);
            ((TextView) item.findViewById(R.id.album_name)).setText(album.albumName);
            ((TextView) item.findViewById(R.id.album_count)).setText(album.imageNum + "张");
            TextView collect = item.findViewById(R.id.album_collect);
            // isFavor 1 counts as collected. A collected album gets a disabled button, so this row
            // can't send a second collect request.
            collect.setText(album.isFavor == 1 ? "已收藏" : "收藏");
            collect.setEnabled(album.isFavor != 1);
            // The position is read when the button is clicked, not when the row is bound, so it
            // matches the row's place in the adapter at that moment.
            collect.setOnClickListener(v -> collect(album, holder.getAdapterPosition()));
            item.setOnClickListener(v -> {
                Intent intent = new Intent(EmotionAlbumRecomdActivity.this, ExpressionAlbumDetailActivity.class);
                intent.putExtra("ALBUM_ID", album.albumId);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    };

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
