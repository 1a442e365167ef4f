/*
 * Horizontal picker of voice templates, backed by a list kept in this view. fetchVoiceTemplateData
 * loads templates from the server and hands a non-empty result to updateLocalVoiceTemplate, which
 * replaces the list, checks the first item and reports it. Tapping an unchecked item makes it the
 * only checked one and passes it to the VoiceTemplateItemClick set by setVoiceTemplateItemClick.
 * getSelectVoiceTemplate and updateVoice later read and change the same list.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinotia.inputmethod.R;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.thrid.img.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class VoiceCKTemplateView extends RelativeLayout {
    private View mRootView;
    private RecyclerView voiceRecycler;
    private VoiceTemplateItemClick _vTemplateItemClick;
    private VoiceChangeAdapter voiceChangeAdapter;

    public VoiceCKTemplateView(Context context) {
        super(context);
        initView();
    }

    public VoiceCKTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceCKTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        voiceChangeAdapter = new VoiceChangeAdapter(R.layout.item_voice_change_template);
        mRootView = View.inflate(getContext(), R.layout.voice_change_templete, this);
        voiceRecycler = mRootView.findViewById(R.id.voiceRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        voiceRecycler.setLayoutManager(linearLayoutManager);
        voiceRecycler.setAdapter(voiceChangeAdapter);
        // Tapping the item that is already checked does nothing, so the callback fires only on a
        // real change. Any exception in the handler, such as a failed cast, is dropped.
        voiceChangeAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                VoiceTemplateBean voiceTemplateBeans = (VoiceTemplateBean) adapter.getData().get(position);
                if (!voiceTemplateBeans.isChecked) {
                    voiceChangeAdapter.updateItemSelectedStyle(voiceTemplateBeans);
                    if (_vTemplateItemClick != null) {
                        _vTemplateItemClick.onItemClick(voiceTemplateBeans);
                    }
                }
            } catch (Exception e) {

            }
        });
    }

    public void setVoiceTemplateItemClick(VoiceTemplateItemClick vTemplateItemClick) {
        this._vTemplateItemClick = vTemplateItemClick;
    }

    public void fetchVoiceTemplateData(ObtainVoiceListener obtainVoiceListener) {
        CQRequestTool.getVoiceTemplate(BaseApp.getContext(), VoiceTemplateResponse.class,
                new NetUtils.OnGetNetDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // A null response or a missing or empty data list leaves the current
                        // templates and the listener untouched, which keeps an empty list from
                        // reaching updateLocalVoiceTemplate.
                        if (response != null) {
                            List<VoiceTemplateBean> data = ((VoiceTemplateResponse) response).data;
                            if (data != null && data.size() > 0) {
                                updateLocalVoiceTemplate(data, obtainVoiceListener);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg, Object response) {

                    }

                    @Override
                    public HttpParams onParams(HttpParams httpParams) {
                        return httpParams;
                    }
                });
    }

    /**
     * Passed to the adapter by updateLocalVoiceTemplate; getSelectVoiceTemplate and updateVoice
     * search this list.
     */
    private List<VoiceTemplateBean> voiceTemplateBeans = new ArrayList<>();

    /**
     * The data list must be non-empty. New items replace the old ones, and the first new item is
     * checked.
     */
    public void updateLocalVoiceTemplate(List<VoiceTemplateBean> data, ObtainVoiceListener obtainVoiceListener) {
        // The first item is flagged before copying, and the list holds the same objects, so the
        // flag carries over. Any item in data already marked checked keeps its mark, but
        // getSelectVoiceTemplate still returns index 0 because it takes the first checked item.
        data.get(0).isChecked = true;
        voiceTemplateBeans.clear();
        voiceTemplateBeans.addAll(data);
        voiceChangeAdapter.setNewData(voiceTemplateBeans);
        voiceChangeAdapter.notifyDataSetChanged();
        if (obtainVoiceListener != null) {
            obtainVoiceListener.onDataSetChanged(data.get(0));
        }
    }

    /**
     * Returns the first checked item in list order, or null before any data has loaded.
     */
    public VoiceTemplateBean getSelectVoiceTemplate() {
        for (VoiceTemplateBean voiceTemplateBean : voiceTemplateBeans) {
            if (voiceTemplateBean.isChecked) {
                return voiceTemplateBean;
            }
        }
        return null;
    }

    /**
     * Matches by voiceId and changes only the first match, redrawing just that row. The stored
     * unlock flag is the inverse of the argument, so updateVoice(id, true) hides the item's lock
     * icon and updateVoice(id, false) shows it.
     */
    public void updateVoice(int voiceId, boolean unlocked) {
        if (voiceTemplateBeans != null && voiceTemplateBeans.size() > 0) {
            for (int i = 0; i < voiceTemplateBeans.size(); i++) {
                VoiceTemplateBean voiceTemplateBean = voiceTemplateBeans.get(i);
                if (voiceTemplateBean.voiceId == voiceId) {
                    voiceTemplateBean.unlock = !unlocked;
                    voiceChangeAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public class VoiceChangeAdapter extends BaseQuickAdapter<VoiceTemplateBean, BaseViewHolder> {
        int defaultPosition = 0;

        public VoiceChangeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, VoiceTemplateBean item) {
            // Each row mirrors its bean: the selected flag comes from isChecked, the hot tag is
            // hidden when tag is null or empty, and the lock icon is shown when unlock is true.
            holder.getView(R.id.voiceTemplateItem).setSelected(item.isChecked);
            holder.getView(R.id.tvHot).setVisibility(TextUtils.isEmpty(item.tag) ? View.GONE : View.VISIBLE);
            ((TextView) holder.getView(R.id.tvHot)).setText(item.tag);
            ((NetImageView) holder.getView(R.id.ivVoiceCs)).display(item.iconUrl);
            ((TextView) holder.getView(R.id.tvVoiceName)).setText(item.voiceName);
            holder.getView(R.id.ivVoiceLock).setVisibility(item.unlock ? View.VISIBLE : View.GONE);

        }

        /**
         * Compares by reference, so exactly one item ends up checked only if selectBean is one of
         * the adapter's own objects; otherwise every item is cleared. The whole list is redrawn
         * because the previously checked row can be anywhere.
         */
        public void updateItemSelectedStyle(VoiceTemplateBean selectBean) {
            try {
                for (VoiceTemplateBean item : getData()) {
                    if (item == selectBean) {
                        item.isChecked = true;
                    } else {
                        item.isChecked = false;
                    }
                }
                notifyDataSetChanged();
            } catch (Exception e) {


            }

        }
    }
}
