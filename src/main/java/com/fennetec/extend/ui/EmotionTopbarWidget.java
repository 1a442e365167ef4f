/*
 * Shows a horizontal row of tab titles with one selected tab, drawn in the selected skin color and
 * fake bold. mData holds the titles and is read directly by the inner SimpleAdapter, while
 * oldPosition holds the index of the selected title. Tapping a title moves the selection, tells
 * the registered OnItemClickListener, and redraws the old and new rows. initData builds two titles
 * with the first selected when isGameKeyboard is true, otherwise three with the third selected.
 * The back control posts an OnSoftVisibleEvent(false) on the default EventBus.
 */
package com.fennetec.extend.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetec.extend.R;

import common.support.model.event.OnSoftVisibleEvent;
import common.support.utils.CountUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

public class EmotionTopbarWidget extends SkinCompatLinearLayout {
    private RecyclerView recycler;
    /**
     * Shared with SimpleAdapter, which reads it in getItemCount and onBindViewHolder, so its size
     * is the row count.
     */
    private ArrayList<ItemEntity> mData = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Index into mData of the selected title; it must stay below mData.size(), so it is 0 or 1 for
     * the game keyboard and 2 otherwise.
     */
    private int oldPosition;
    ImageView backImg;
    /**
     * Decides in initData and setDefaultSelect whether the third title exists and which title is
     * selected by default.
     */
    private boolean isGameKeyboard;
    private SimpleAdapter simpleAdapter;

    public void setGameKeyboard(boolean isGameKeyboard) {
        this.isGameKeyboard = isGameKeyboard;
        initData();///更新标题，以区分是游戏中心键盘还是素材键盘
    }

    public EmotionTopbarWidget(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    private void initData() {
        // Clearing first lets initData run again from setGameKeyboard or applySkin without
        // duplicating titles.
        mData.clear();
        ItemEntity emoji = new ItemEntity("emoji", ItemEntity.TYPE_EMOJI);
        ItemEntity faceFont = new ItemEntity("颜文字", ItemEntity.TYPE_FACE_FONT);
        ItemEntity emotion = new ItemEntity("表情收藏", ItemEntity.TYPE_EMOTION);
        mData.add(emoji);
        mData.add(faceFont);
        // Example: with isGameKeyboard false the list is emoji, 颜文字, 表情收藏 and index 2 is selected;
        // with true only the first two are added and index 0 is selected.
        if (!isGameKeyboard) {
            mData.add(emotion);
            oldPosition = 2;
            emotion.setSelected(true);
        } else {
            oldPosition = 0;
            emoji.setSelected(true);
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.widget_collection_emotion_topbar, this);
        recycler = findViewById(R.id.recycler);
        // Horizontal and not reversed, so titles run left to right in mData order.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        if(simpleAdapter == null){
            simpleAdapter = new SimpleAdapter();
        }
        recycler.setAdapter(simpleAdapter);

        findViewById(R.id.relayBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSoftVisibleEvent event = new OnSoftVisibleEvent(false);
                EventBus.getDefault().post(event);
                CountUtil.doClick(70, 909);
            }
        });
        backImg = findViewById(R.id.back);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    public void setDefaultSelect(){
        simpleAdapter.setDefaultSelect();
    }

    /**
     * 切换皮肤的回调方法
     */
    @Override
    public void applySkin() {
        super.applySkin();
        backImg.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_pop_tool_bar_back_icon));
        // The list is emptied even when the adapter is null, and is refilled only once the adapter
        // exists.
        mData.clear();
        if(simpleAdapter != null){
            initData();///更新游戏中心和素材中心键盘的标题
        }
    }

    class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder> {

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emotion_title, parent,
                    false);
            return new SimpleViewHolder(view);
        }


        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            // The holder reads the entity's selected flag here, so changing the flag takes effect
            // only after a notify call rebinds the row.
            ItemEntity itemEntity = mData.get(position);
            holder.updateView(itemEntity);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class SimpleViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public SimpleViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The previous index is saved before oldPosition is overwritten, so both
                        // the old and the new row can be redrawn afterwards.
                        int oldPos = oldPosition;
                        mData.get(oldPos).setSelected(false);
                        int pos = getAdapterPosition();
                        ItemEntity item = mData.get(pos);
                        // Exactly one entity stays selected: the old one is cleared before the
                        // tapped one is set, and tapping the selected row clears and then sets the
                        // same entity.
                        item.setSelected(true);
                        oldPosition = pos;
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(pos, item);
                        }
                        // Only the two affected rows are rebound; for example, moving from 2 to 0
                        // redraws rows 2 and 0.
                        notifyItemChanged(oldPos);
                        notifyItemChanged(pos);
                    }
                });
                textView = itemView.findViewById(R.id.tvEmotionTitle);
            }

            public void updateView(ItemEntity entity) {
                textView.setText(entity.itemText);
                if (entity.getSelected()) {
                    // Colors come from SkinCompatResources at bind time, so rows bound after a
                    // skin change use the current skin's colors.
                    textView.setTextColor(SkinCompatResources.getColor(getContext(), R.color
                            .sk_expre_tool_bar_font_select_color));
                    // Fake bold is set in both branches because holders are reused, and a recycled
                    // holder would otherwise keep the previous row's weight.
                    textView.getPaint().setFakeBoldText(true);
                } else {
                    textView.setTextColor(SkinCompatResources.getColor(getContext(), R.color
                            .sk_expre_tool_bar_font_default_color));
                    textView.getPaint().setFakeBoldText(false);
                }
            }
        }

        public void setDefaultSelect(){
            // Every flag is cleared first, so the default becomes the only selected entity
            // whatever was tapped before.
            for (ItemEntity entity : mData) {
                entity.selected = false;
            }
            oldPosition = 2;
            // Index 2 exists only in the three-title list, so the game keyboard falls back to
            // index 0 before the get below.
            if(isGameKeyboard){///游戏中心键盘默认选择表情
                oldPosition = 0;
            }
            mData.get(oldPosition).selected = true;
            // The whole list is rebound because any row may have changed its selection.
            notifyDataSetChanged();
        }

    }


    /**
     * One title in the bar, holding its text, a type constant and a selection flag that the
     * adapter reads when drawing.
     */
    public static class ItemEntity {
        public static final int TYPE_EMOJI = 0;
        public static final int TYPE_EMOTION = 1;
        public static final int TYPE_FACE_FONT = 2;
        private String itemText;
        private boolean selected = false;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getSelected() {
            return selected;
        }

        private int type;   ///TYPE_EMOJI, TYPE_EMOTION, TYPE_FACE_FONT

        public ItemEntity(String itemText, int type) {
            this.itemText = itemText;
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        @Override
        public String toString() {
            return "ItemEntity{" +
                    "itemText='" + itemText + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemEntity entity);
    }


}
