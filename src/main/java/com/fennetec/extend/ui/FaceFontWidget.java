/*
 * Shows a grid of face-font entries above a footer bar of categories, with both read from the
 * FaceFontHelper singleton. The constructor loads category 0 and fills the footer. A tap in the
 * footer calls updateData with the tapped position, which swaps the grid contents and leaves the
 * footer unchanged. applySkin passes skin changes on to the footer widget.
 */
package com.fennetec.extend.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fennetec.extend.R;
import com.fennetec.extend.adapter.FaceFontDetailAdapter;
import com.fennetec.extend.model.FaceFontHelper;
import com.fennetec.extend.model.bean.BottomEmotionItem;
import com.fennetec.extend.model.bean.FaceFontItem;

import common.support.base.adapter.BaseRecyclerAdapter;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import skin.support.widget.SkinCompatLinearLayout;

public class FaceFontWidget extends SkinCompatLinearLayout {
    private RecyclerView faceFontContainer;
    private EmotionFootbarWidget footbarWidget;
    private FaceFontDetailAdapter faceFontDetailAdapter;
    private FaceFontDetailAdapter.FaceFontItemListener faceFontItemListener;

    public FaceFontWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        updateData(0, true);
    }

    public void setFaceFontItemListener(FaceFontDetailAdapter.FaceFontItemListener faceFontItemListener) {
        this.faceFontItemListener = faceFontItemListener;
        // The listener is also stored on the adapter, which receives the taps on individual
        // entries.
        faceFontDetailAdapter.setFaceFontItemListener(faceFontItemListener);
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_face_font, this);
        faceFontContainer = v.findViewById(R.id.faceFontContainerContent);
        footbarWidget = v.findViewById(R.id.footbar);
        faceFontDetailAdapter = new FaceFontDetailAdapter(R.layout.item_face_font);
        faceFontContainer.setAdapter(faceFontDetailAdapter);
        // Four columns per row; the lookup below asks the adapter how many of them the entry at
        // each position spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        faceFontContainer.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return faceFontDetailAdapter.getSpanCount(position);
            }
        });
        faceFontContainer.addItemDecoration(new FaceFontDecoration(getContext()));
        footbarWidget.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                String.format("onItemClick: %d", position);
                // false keeps the footer's list as it is, so only the grid content changes.
                updateData(position, false);
            }
        });
    }


    public void updateData(int position, boolean updateFooterBar) {
        LinkedList<BottomEmotionItem> faceFontBottomList = FaceFontHelper.getInstance().getFaceFontBottomList();
        LinkedHashMap<String, LinkedList<FaceFontItem>> symbolMap = FaceFontHelper.getInstance()
                .getFaceFontSymbolMap();
        // A position outside the category list is ignored and the grid keeps its current data; for
        // example, with an empty category list the constructor's call with 0 changes nothing.
        if (position >= 0 && position < faceFontBottomList.size()) {
            // The category's text is the key into the symbol map, so the entries shown are those
            // stored under that text.
            faceFontDetailAdapter.setNewData(symbolMap.get(faceFontBottomList.get(position).getText()), true);
        }
        // The footer is given the full category list only when asked, which the constructor does.
        if (updateFooterBar) {
            footbarWidget.setData(faceFontBottomList);
        }
    }


    public void refreshFootBar() {
        // Goes through applySkin, which re-skins this layout and forwards the change to the
        // footer.
        this.applySkin();
    }

    /**
     * 换肤的回调方法
     */
    @Override
    public void applySkin() {
        super.applySkin();
        // Skips forwarding while footbarWidget has not been assigned by initView.
        if (footbarWidget != null) {
            footbarWidget.applySkin();
        }
    }


}
