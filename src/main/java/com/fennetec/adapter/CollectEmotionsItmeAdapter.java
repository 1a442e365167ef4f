/*
 * Lists collected emotion albums with their cover, name, image count and collection count. Edit
 * mode shows a drag handle and a checkbox area in place of the jump arrow. Selection is kept in
 * each EmotionAlbumData.isSelected, along with an isSelectAll flag. Checkbox taps flip isSelected
 * and report through OnSelectChanged, while selectAll and unSelectAll report to an
 * IEmotionSelectAction. getSelectAlbum and getAllAlbumIds give album ids back to callers.
 */
package com.fennetec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.modle.response.EmotionAlbumData;
import com.fennetec.ui.album.IEmotionSelectAction;

import common.support.base.adapter.MsBaseRecycleAdapter;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectEmotionsItmeAdapter extends MsBaseRecycleAdapter<EmotionAlbumData> {
    /**
     * These are the bit values 8 and 16; getItemViewType only ever returns VIEWTYPE_ALBUM_EMOTION.
     */
    public static final int VIEWTYPE_SINGLE_EMOTION = 1 << 3;
    public static final int VIEWTYPE_ALBUM_EMOTION = 1 << 4;

    boolean isEditorMode = false;

    public boolean isSelectAll = false;

    private OnSelectChanged onSelectChanged;

    public CollectEmotionsItmeAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
    }

    /**
     * The list is cleared before setData, and the cast means callers must pass an ArrayList.
     */
    public void setNewData(List<EmotionAlbumData> list, boolean isEditorMode) {
        this.isEditorMode = isEditorMode;
        isSelectAll = false;
        mDatas.clear();
        setData((ArrayList<EmotionAlbumData>) list);
    }

    public void setOnSelectChanged(OnSelectChanged onSelectChanged) {
        this.onSelectChanged = onSelectChanged;
    }

    /**
     * A switch in either direction clears every album's selection, so edit mode starts with
     * nothing checked.
     */
    public void editModeData(boolean isEditorMode) {
        this.isEditorMode = isEditorMode;
        isSelectAll = false;
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                EmotionAlbumData data = mDatas.get(i);
                data.isSelected = false;
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Returns null when there are no albums, but an empty list when albums exist and none is
     * selected, so callers must handle both cases. Only the per-album isSelected flag is read.
     */
    public List<Long> getSelectAlbum() {
        if (mDatas.size() > 0) {
            List<Long> selectAlbums = new ArrayList<>();

            for (EmotionAlbumData data : mDatas) {
                if (data.isSelected) {
                    selectAlbums.add(data.albumId);
                }
            }
            return selectAlbums;
        }
        return null;
    }

    /**
     * Gives every album id in display order, or null when there are no albums.
     */
    public List<Long> getAllAlbumIds() {
        if (mDatas.size() > 0) {
            List<Long> albumIds = new ArrayList<>();

            for (EmotionAlbumData data : mDatas) {
                    albumIds.add(data.albumId);
            }
            return albumIds;
        }
        return null;
    }

    public void selectAll(IEmotionSelectAction action) {
        isSelectAll = true;
        for (int i = 0; i < mDatas.size(); i++) {
            EmotionAlbumData data = mDatas.get(i);
            data.isSelected = true;
        }
        notifyDataSetChanged();
        if (action != null) {
            action.selectedAll(mDatas.size());
        }
    }

    public void unSelectAll(IEmotionSelectAction action) {
        isSelectAll = false;
        for (int i = 0; i < mDatas.size(); i++) {
            EmotionAlbumData data = mDatas.get(i);
            data.isSelected = false;
        }
        notifyDataSetChanged();
        if (action != null) {
            action.unSelectAll();
        }
    }

    @Override
    public BaseHolder setViewHolder(View convertView, int viewType) {
        return new EmotionCollectItemViewHolder(convertView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object item) {
        EmotionCollectItemViewHolder emotionItemViewHolder = (EmotionCollectItemViewHolder) holder;
        // On every bind the cover is forced to a 70dp square, overriding whatever size the layout
        // gave it.
        int imgW = DisplayUtil.dip2px(70);
        int imgH = DisplayUtil.dip2px(70);

        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) emotionItemViewHolder.collectImage.getLayoutParams();
        rllp.width = imgW;
        rllp.height = imgH;
        emotionItemViewHolder.collectImage.setLayoutParams(rllp);

        EmotionAlbumData data = mDatas.get(position);

        emotionItemViewHolder.collectImage.display(data.albumCoverUrl);
        emotionItemViewHolder.tvCollectName.setText(data.albumName);
        emotionItemViewHolder.ivDrag.setVisibility(isEditorMode ? View.VISIBLE : View.GONE);
        emotionItemViewHolder.relaySelect.setVisibility(isEditorMode ? View.VISIBLE : View.GONE);
        emotionItemViewHolder.ivJmp.setVisibility(!isEditorMode ? View.VISIBLE : View.GONE);
        // The check icon shows selected if this album is selected or select-all is on.
        emotionItemViewHolder.ivSelect.setImageResource((data.isSelected || isSelectAll) ? R.mipmap.ic_xuanzhong : R.mipmap.ic_biaoqing_weixuanzhong);
        emotionItemViewHolder.tvImageNum.setText(String.format("张数: %s", data.imageNum));
        // A null or empty collectionNum is shown as 0.
        emotionItemViewHolder.tvCollectPeopNum.setText(TextUtils.isEmpty(data.collectionNum) ? String.format("收藏: %s", "0") : String.format("收藏: %s", data.collectionNum));

        // A tap flips this album's flag and swaps its icon in place, without refreshing the
        // adapter. The listener gets the row position and the new state.
        emotionItemViewHolder.relaySelect.setOnClickListener(v -> {
            boolean select = (data.isSelected);
            emotionItemViewHolder.ivSelect.setImageResource(select ? R.mipmap.ic_biaoqing_weixuanzhong : R.mipmap.ic_xuanzhong);
            data.isSelected = !select;
            if (onSelectChanged != null) {
                onSelectChanged.onChanged(position, !select);
            }
        });

        // New params are built on each bind. They size the cover block to 70dp, place it right of
        // the checkbox area and center it vertically. The 15dp left margin is only added outside
        // edit mode, when the checkbox area is hidden.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgW, imgH);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.relaySelect);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(isEditorMode ? 0 : DisplayUtil.dip2px(15), 0, 0, 0);
        emotionItemViewHolder.relayCollectImg.setLayoutParams(params);
    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder holder, int position, Object item) {
    }

    /**
     * Every row uses the album view type, whatever its position.
     */
    @Override public int getItemViewType(int position) {
        return VIEWTYPE_ALBUM_EMOTION;
    }

    class EmotionCollectItemViewHolder extends BaseHolder {
        NetImageView collectImage;
        TextView tvCollectName;
        ImageView ivSelect;
        ImageView ivDrag, ivJmp;
        TextView tvImageNum, tvCollectPeopNum;
        RelativeLayout relaySelect, relayCollectImg;

        public EmotionCollectItemViewHolder(View itemView) {
            super(itemView);
            collectImage = (NetImageView) itemView.findViewById(R.id.collectImage);
            tvCollectName = (TextView) itemView.findViewById(R.id.tvCollectName);
            ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
            ivDrag = (ImageView) itemView.findViewById(R.id.ivDrag);
            ivJmp = (ImageView) itemView.findViewById(R.id.ivJmp);
            tvImageNum = (TextView) itemView.findViewById(R.id.tvImageNum);
            tvCollectPeopNum = (TextView) itemView.findViewById(R.id.tvCollectPeopNum);
            relaySelect = (RelativeLayout) itemView.findViewById(R.id.relaySelect);
            relayCollectImg = (RelativeLayout) itemView.findViewById(R.id.relayCollectImg);
        }
    }

    public interface OnSelectChanged {
        /**
         *  是否选中
         * @param pos
         * @param select
         */
        void onChanged(int pos, boolean select);
    }
}
