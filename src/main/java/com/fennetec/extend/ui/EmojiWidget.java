/*
 * Emoji keyboard panel: a grid of the current category's emoji, a footbar of category tabs and a
 * backspace button, all inflated from widget_emoji into this layout. The constructor shows the
 * first category and fills the footbar with FaceFontHelper's emoji tabs. A tab click reloads the
 * grid for that tab's index, and tab order matches the map's key order. Item taps and backspace go
 * to listeners the host sets after construction, and applySkin refreshes the skinned images.
 */
package com.fennetec.extend.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fennetec.extend.R;
import com.fennetec.extend.adapter.FaceFontDetailAdapter;
import com.fennetec.extend.model.FaceFontHelper;
import com.fennetec.extend.model.bean.BottomEmotionItem;
import com.fennetec.extend.model.bean.FaceFontItem;

import common.support.utils.CountUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatLinearLayout;

public class EmojiWidget extends SkinCompatLinearLayout {

    public static final String TAG = "EmojiWidget";

    private View contentView;
    private RecyclerView emojiContainer;
    private EmotionFootbarWidget footbarWidget;
    private ImageView backSpace;
    private FaceFontDetailAdapter faceFontDetailAdapter;
    private FaceFontDetailAdapter.FaceFontItemListener faceFontItemListener;

    public EmojiWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        updateData(0, true);
    }

    public void setFaceFontItemListener(FaceFontDetailAdapter.FaceFontItemListener faceFontItemListener) {
        this.faceFontItemListener = faceFontItemListener;
        faceFontDetailAdapter.setFaceFontItemListener(faceFontItemListener);
    }

    private void initView() {

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_emoji, this);
        emojiContainer = contentView.findViewById(R.id.emojiContainerContent);
        footbarWidget = contentView.findViewById(R.id.emojiFootbar);
        backSpace = contentView.findViewById(R.id.backspace);

        faceFontDetailAdapter = new FaceFontDetailAdapter(R.layout.item_emoji);
        emojiContainer.setAdapter(faceFontDetailAdapter);
        emojiContainer.setLayoutManager(new GridLayoutManager(getContext(), 8));

        footbarWidget.setOnItemClickListener((view, position, data) -> {
            String.format("onItemClick: %d", position);
            updateData(position, false);
        });

        backSpace.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiDeleteClick();
                // The click is counted only when a delete listener is set.
                CountUtil.doClick(70, 910); //统计
            }
        });

    }

    public void flushView() {
        footbarWidget.flushView();
    }

    private OnEmojiDeleteClickListener listener;

    public void setOnEmojiDeleteListener(OnEmojiDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside the tab list leaves the grid unchanged, which also covers an empty list
     * after a failed plist load. Only the init call hands tabs to the footbar, so tab clicks
     * refresh the grid without rebuilding the footbar; the footbar receives the helper's own list.
     */
    public void updateData(int index, boolean isInit) {

        LinkedList<BottomEmotionItem> bottomEmotionItems = FaceFontHelper.getInstance().getEmojiBottomList();
        LinkedHashMap<String, LinkedList<FaceFontItem>> emojiMap = FaceFontHelper.getInstance().getEmojiSymbolMap();

        if (index >= 0 && index < bottomEmotionItems.size()) {
            BottomEmotionItem bottomEmotionItem = bottomEmotionItems.get(index);
            // The tab's text is its map key, so the lookup returns the category shown at that
            // footbar index.
            faceFontDetailAdapter.setNewData(emojiMap.get(bottomEmotionItem.getText()));
        }

        if (isInit) {
            footbarWidget.setData(bottomEmotionItems);
        }
    }


    @Override
    public void applySkin() {
        super.applySkin();
        // The null checks cover applySkin running before initView has assigned these fields.
        if (backSpace != null) {
            backSpace.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_expre_emoji_back_icon));
        }

        if (footbarWidget != null) {
            footbarWidget.applySkin();
        }

    }

    public void refreshFootBar() {
        applySkin();
    }

    public interface OnEmojiDeleteClickListener {
        void onEmojiDeleteClick();
    }
}
