/*
 * Lists saved single emotion images, with an optional entry tile and an edit mode for selecting
 * several images. Outside edit mode, a placeholder EmotionBean with isMoke true is put at index 0.
 * It is an add tile when isCollection is true, otherwise a make-emotion tile if ConfigUtils
 * enables it. editModeData removes that placeholder when entering edit mode and puts it back when
 * leaving. A placeholder at row 0 gets its own view type and holder, while other rows show the
 * image with a selection overlay, a check icon and an audit-pending label. Row taps go to
 * CollectItemClick, and selection changes are reported through IEmotionSelectAction.
 */
package com.fennetec.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetec.R;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.ui.album.IEmotionSelectAction;
import com.fennetec.widget.refresh.recyclerview.BaseRecyclerAdapter;
import com.fennetec.widget.refresh.utils.Utils;

import common.support.base.BaseApp;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.ConfigUtils;
import common.support.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 保存单图adapter
 */
public class CollectEmotionSingleAdapter extends BaseRecyclerAdapter {
    /**
     * getAdapterItemViewType returns this for the placeholder at row 0 outside edit mode, and
     * onCreateViewHolder maps it to the entry-tile layout.
     */
    private static final int TYPE_EMOTION_ADD = -200;
    /**
     * This is the fixed cell size used by getNewHeight for placeholders and for images of unknown
     * size.
     */
    int mItemWidth = 0;
    boolean isEditorMode = false;

    /**
     * selectAll sets this, and every other selection change clears it. While it is true, binding
     * shows every image as selected whatever its own isSelect flag says.
     */
    public boolean isSelectAll = false;

    private boolean isCollection;
    /**
     * This is a private list, apart from any base class data. Outside edit mode it may hold the
     * placeholder at index 0, so every position here counts that row.
     */
    private List<EmotionBean> mDatas = new ArrayList<>(2);
    private Context _context;

    public CollectEmotionSingleAdapter(Context context, boolean isCollection) {
        this._context = context;
        int marginLeft = DisplayUtil.dip2px(BaseApp.getContext(), 2);
        int gap = DisplayUtil.dip2px(BaseApp.getContext(), 1.5f);
        // The width fits four columns: screen width, minus a 2dp margin on each side and three
        // 1.5dp gaps, divided by 4. For example, on a 1080px screen where those come to 4px and
        // 3px, (1080 - 8 - 9) / 4 = 265.75, stored as 265.
        mItemWidth = (int) ((Utils.getScreenWidth(BaseApp.getContext()) - marginLeft * 2 - gap * 3) / 4f);
        this.isCollection = isCollection;
    }

    private CollectItemClick collectItemClick;

    public void setCollectItemClick(CollectItemClick collectItemClick) {
        this.collectItemClick = collectItemClick;
    }

    /**
     * Select-all is reset and the beans are copied into the list in order. The placeholder is only
     * prepended outside edit mode, so in edit mode index 0 is a real image.
     */
    public void setNewData(List<EmotionBean> list, boolean isEditorMode) {
        this.isEditorMode = isEditorMode;
        isSelectAll = false;
        mDatas.clear();
        mDatas.addAll(list);
        if (!isEditorMode) {
            if (isCollection) {
                mDatas.add(0, new EmotionBean(R.mipmap.ic_keyboard_add,true));
            } else {
                //是否显示表情制作入口
                if (ConfigUtils.showExpressionMakeEnter()) {
                    mDatas.add(0, new EmotionBean(R.mipmap.ic_jianpan_make_emotion,true));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This appends without notifying the adapter, so the caller must trigger a refresh before the
     * new rows appear.
     */
    public void addDatas(List<EmotionBean> list) {
        mDatas.addAll(list);
    }

    public void editModeData(boolean isEditorMode) {
        this.isEditorMode = isEditorMode;
        isSelectAll = false;
        // The guard lets a switch out of edit mode go ahead on an empty list, so the placeholder
        // can still be added. Entering edit mode on an empty list does nothing, which avoids
        // calling remove(0) on nothing.
        if (mDatas != null && (mDatas.size() > 0 || !isEditorMode)) {
            if (isEditorMode) {
                // Index 0 is removed when the same condition that adds a placeholder holds, since
                // outside edit mode that is where the placeholder sits.
                if (isCollection||ConfigUtils.showExpressionMakeEnter()) {
                    mDatas.remove(0);
                    notifyItemRemoved(0);
                }
            } else {
                if (isCollection) {
                    mDatas.add(0, new EmotionBean(R.mipmap.ic_keyboard_add,true));
                } else {
                    //是否显示表情制作入口
                    if (ConfigUtils.showExpressionMakeEnter()) {
                        mDatas.add(0, new EmotionBean(R.mipmap.ic_jianpan_make_emotion,true));
                    }
                }
                notifyItemInserted(0);
            }

            // Every real image is deselected so the new mode starts with nothing checked;
            // placeholders are skipped.
            for (int i = 0; i < mDatas.size(); i++) {
                EmotionBean bean = mDatas.get(i);
                if (!bean.isMoke) {
                    bean.isSelect = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * This flips one bean, drops select-all, redraws only that row, and then tells the action
     * which way the bean changed. position must be the bean's row in mDatas, counting the
     * placeholder if there is one.
     */
    public void updateEmotionSelectStatus(EmotionBean bean, int position, IEmotionSelectAction action) {
        bean.isSelect = !bean.isSelect;
        isSelectAll = false;
        notifyItemChanged(position);
        if (action != null) {
            if (bean.isSelect) {
                action.selected();
            }else{
                action.unSelected();
            }
        }
    }

    /**
     * Every entry is marked, a placeholder included if present. The count passed to selectedAll is
     * mDatas.size(), so it counts that row too.
     */
    public void selectAll(IEmotionSelectAction action) {
        isSelectAll = true;
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isSelect = true;
        }
        notifyDataSetChanged();
        if (action != null) {
            action.selectedAll(mDatas.size());
        }
    }

    public void unSelectAll(IEmotionSelectAction action) {
        isSelectAll = false;
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isSelect = false;
        }
        notifyDataSetChanged();
        if (action != null) {
            action.unSelectAll();
        }
    }

    /**
     * Collects the image ids of selected real images in list order, converting each with
     * Integer.valueOf. When nothing is selected it returns an empty list rather than null.
     */
    public List<Integer> getSelectEmotions() {
        List<Integer> selectImageIds = new ArrayList<>();

        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                EmotionBean bean = mDatas.get(i);
                if (bean.isMoke) continue;
                if (bean.isSelect) {
                    selectImageIds.add(Integer.valueOf(bean.getImgId()));
                }
            }
        }
        return selectImageIds;
    }

    @Override public RecyclerView.ViewHolder getViewHolder(View convertView) {
        return new EmotionCollectItemViewHolder(convertView);
    }

    /**
     * The TYPE_EMOTION_ADD type gets the entry-tile layout and every other type gets the image
     * cell. Both are inflated with no parent, so the layout params on the root of the XML are not
     * applied.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType ,boolean isItem) {
        if (viewType == TYPE_EMOTION_ADD) {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emotion_add_app, null);
            return new EmotionMakeViewHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(_context).inflate(R.layout.item_collect_emotion, null);
            return new EmotionCollectItemViewHolder(convertView);
        }
    }

    /**
     * An entry-tile row only gets a click listener and returns early. The rest of the method binds
     * either a placeholder that reached the image-cell holder or a real image.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position ,boolean isItem) {
        final EmotionBean bean = mDatas.get(position);
        //add
        if (holder instanceof EmotionMakeViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                if (collectItemClick != null) {
                    collectItemClick.itemClick(v, position, bean);
                }
            });
            return;
        }
        final EmotionCollectItemViewHolder emotionItemViewHolder = ((EmotionCollectItemViewHolder) holder);
        ViewGroup.LayoutParams params = emotionItemViewHolder.itemView.getLayoutParams();
        // Because items are inflated without a parent, params may be null until the RecyclerView
        // assigns them. When params are set, the width is made equal to the height to keep the
        // cell square.
        if (params != null) {
            params.width =  params.height;
            holder.itemView.setLayoutParams(params);
        }

        // A placeholder shows its local drawable with no border, check icon or audit label.
        if (bean.isMoke) {
            emotionItemViewHolder.auditTextView.setVisibility(View.GONE);
            emotionItemViewHolder.ivemotionSelect.setVisibility(View.GONE);
            emotionItemViewHolder.relayImage.setBackground(null);
            emotionItemViewHolder.collect_emotion_item.setImageResource(bean.getResId());
            emotionItemViewHolder.itemView.setOnClickListener(v -> {
                if (collectItemClick != null) {
                    collectItemClick.itemClick(v, position, bean);
                }
            });
        } else {
            emotionItemViewHolder.relayImage.setBackground(_context.getResources().getDrawable(R.drawable.shape_border_emotion_img));

            emotionItemViewHolder.collect_emotion_item.displayHolderImage(bean.getUrl(), R.color.white, R.color.white);
            // The overlay and check icon show selected when the bean is selected or select-all is
            // on. The check icon is only visible in edit mode.
            emotionItemViewHolder.ivMengLayer.setVisibility((bean.isSelect || isSelectAll) ? View.VISIBLE : View.GONE);
            emotionItemViewHolder.ivemotionSelect.setVisibility(isEditorMode ? View.VISIBLE : View.GONE);
            emotionItemViewHolder.ivemotionSelect.setImageResource((bean.isSelect || isSelectAll) ? R.mipmap.ic_xuanzhong : R.mipmap.ic_biaoqing_weixuanzhong);


            // The overlay is given the image's own layout params so the dimming layer covers
            // exactly the image. Both views must sit in a RelativeLayout, or the cast fails.
            RelativeLayout.LayoutParams imgPrams = ( RelativeLayout.LayoutParams)  emotionItemViewHolder.collect_emotion_item.getLayoutParams();
            emotionItemViewHolder.ivMengLayer.setLayoutParams(imgPrams);
            emotionItemViewHolder.itemView.setOnClickListener(v -> {
                if (collectItemClick != null) {
                    collectItemClick.itemClick(v, position, bean);
                }
            });
            emotionItemViewHolder.auditTextView.setVisibility(bean.isAuditPending() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    /**
     * Outside edit mode row 0 is the entry type when a placeholder sits at index 0.
     */
    @Override public int getAdapterItemViewType(int position) {
        if (position == 0 && !isEditorMode && mDatas.get(position).isMoke) {
            return TYPE_EMOTION_ADD;
        }
        // Every other row gets the base type, which onCreateViewHolder turns into an image cell.
        return super.getAdapterItemViewType(position);
    }

    /**
     * Returns a height scaled to itemWidth. A placeholder, or a bean with zero width or height,
     * gets the fixed mItemWidth. Otherwise a nonzero getAspectRatio is used as height per width;
     * if it is zero, stored height over width is used with integer division, so itemWidth 265 with
     * a 200x100 image gives 265 * 100 / 200 = 132.
     */
    public int getNewHeight(EmotionBean emotionBean, int itemWidth) {
        if (emotionBean.isMoke || emotionBean.getHeight() == 0 || emotionBean.getWidth() == 0) {
            return mItemWidth;
        } else {
            //添加图片比例
            if (emotionBean.getAspectRatio()==0){
                return itemWidth * emotionBean.getHeight() / emotionBean.getWidth();
            }else {
                return (int) (itemWidth * emotionBean.getAspectRatio());

            }
        }
    }

     /**
      * Holds the views of an image cell. The image is clipped to a 5dp rounded outline, computed
      * from its current size, in the same way as in the album expression list.
      */
     class EmotionCollectItemViewHolder extends RecyclerView.ViewHolder {
        NetImageView collect_emotion_item;
        ImageView ivemotionSelect;
        ImageView ivMengLayer;
        RelativeLayout relayImage;
        TextView auditTextView;

        public EmotionCollectItemViewHolder(View itemView) {
            super(itemView);
            collect_emotion_item = (NetImageView) itemView.findViewById(R.id.collect_emotion_item);
            collect_emotion_item.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(5f));
                }
            });
            collect_emotion_item.setClipToOutline(true);//设置是否裁剪轮廓外的内容，为true则按照轮廓裁剪

            ivemotionSelect = (ImageView) itemView.findViewById(R.id.ivemotionSelect);
            ivMengLayer = (ImageView) itemView.findViewById(R.id.ivMengLayer);
            relayImage = (RelativeLayout) itemView.findViewById(R.id.relayImage);
            auditTextView = (TextView) itemView.findViewById(R.id.audit_text);
        }
    }

     /**
      * This holder has no child views; the whole item view serves as the click target.
      */
     static class EmotionMakeViewHolder extends RecyclerView.ViewHolder {

        public EmotionMakeViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Receives taps on every row type, the placeholder tile included, with the row's bound
     * position and bean.
     */
    public interface CollectItemClick {
        void itemClick(View view, int position, EmotionBean bean);
    }
}
