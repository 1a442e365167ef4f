/*
 * Shows a RecyclerView list of UrlInfo entries, and each row shows the base URL, an environment
 * label taken from urlFlag, and a selection indicator. The adapter holds one selected entry,
 * matched with equals. Selecting by position rebuilds the list with that entry moved to the front
 * and then refreshes every row. Selecting by object looks for an equal entry first. If none is
 * found, it picks the first entry whose flag is 1, and if there is none of those either, it clears
 * the selection.
 */
package common.support.swienvironment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.support.R;
import common.support.swienvironment.bean.UrlInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * description：多环境 URL 列表适配器
 */
public class UrlInfoAdapter extends RecyclerView.Adapter<UrlInfoAdapter.UrlViewHolder> {

    /**
     * Backing list. The list-taking constructor keeps the caller's list object, so replace and add
     * later change that same list. A null list counts as empty in getItemCount.
     */
    private List<UrlInfo> listData;

    /**
     * Currently selected entry, or null. Rows compare against it with equals.
     */
    private UrlInfo urlInfo;

    public UrlInfoAdapter() {
        listData = new ArrayList<>();
    }

    public UrlInfoAdapter(List<UrlInfo> listData) {
        this.listData = listData;
    }

    @Override
    public UrlInfoAdapter.UrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_url_rv_url_info_item, parent, false);
        return new UrlInfoAdapter.UrlViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UrlViewHolder holder, int position) {
        convert(holder, listData.get(position),position);
    }

    private void convert(UrlViewHolder holder, UrlInfo info, int position) {
        holder.setText(R.id.tvUrl, TextUtils.isEmpty(info.getBaseUrl()) ? "" : info.getBaseUrl());
        // The indicator's selected state is true only for the row equal to the selected entry.
        holder.setSelected(R.id.ivSelect, info.equals(urlInfo));
        // urlFlag: 0 生产, 1 测试, 2 封测
        holder.setText(R.id.tvFlag,
            info.getUrlFlag() == 0 ? "生产环境" :
                    (info.getUrlFlag() == 1 ? "测试环境" :
                        (info.getUrlFlag() == 2 ? "封测环境" : "其他环境")));
        // The position is captured at bind time. Reordering calls notifyDataSetChanged, which
        // rebinds every row, so the captured positions are refreshed.
        holder.itemView.setOnClickListener(view -> {
            setSelected(position);
        });
    }

    @Override
    public int getItemCount() {
        return null == listData ? 0 : listData.size();
    }


    public void setSelected(int position){
        // Any out-of-range position, including the -1 that noSelected passes, clears the
        // selection.
        if(position >= 0 && position < getItemCount()){
            urlInfo = listData.get(position);
        }else{
            urlInfo = null;
        }
        // 选中项排到列表首位
        List<UrlInfo> infos  = new ArrayList<>();
        if (urlInfo != null) {
            infos.add(urlInfo);
        }
        for(int i = 0;i < listData.size();i ++){
            if(!listData.get(i).equals(urlInfo)){
                infos.add(listData.get(i));
            }
        }
        // infos is a new list, so replace clears listData and copies infos into it.
        replace(infos);
        notifyDataSetChanged();
    }


    public void noSelected(){
        setSelected(-1);
    }

    public void setSelected(UrlInfo info) {
        // With a null list nothing happens, and the current selection stays as it is.
        if(null != listData){
            for(int i = 0;i < listData.size();i ++){
                if(listData.get(i).equals(info)){
                    setSelected(i);
                    return;
                }
            }
            // 未找到时默认选中测试环境
            for(int i = 0;i < listData.size();i ++){
                if(listData.get(i).getUrlFlag() == 1){
                    setSelected(i);
                    return;
                }
            }
            noSelected();
        }
    }


    public UrlInfo getSelectedItem(){
        return urlInfo;
    }

    public void replace(Collection<UrlInfo> newData) {
        // When the same object is passed in, its contents are left alone. Clearing it first would
        // empty both lists before the copy.
        if (listData != newData) {
            if (listData == null) {
                listData = new ArrayList<>();
            } else {
                listData.clear();
            }
            if (newData != null) {
                listData.addAll(newData);
            }
        }
        notifyDataSetChanged();
    }


    public void add(Collection<UrlInfo> newData) {
        // Appends to the current list. The identity check stops a list from adding its own
        // contents to itself.
        if (listData != newData) {
            if (listData == null) {
                listData = new ArrayList<>();
            }
            if (newData != null) {
                listData.addAll(newData);
            }
        }
        notifyDataSetChanged();
    }

    public void add(UrlInfo newData) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.add(newData);
        notifyDataSetChanged();
    }

    /**
     * viewHolder
     */
    protected static class UrlViewHolder extends RecyclerView.ViewHolder {

        private SparseArray<View> views;

        public UrlViewHolder(View itemView) {
            super(itemView);
            this.views = new SparseArray<>();
        }

        /**
         * Caches each lookup by id. A null result is cached too, but the null check means
         * findViewById is tried again on the next call. The cast is unchecked, so a wrong type
         * fails only at the caller's assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public void setText(int viewId, CharSequence text) {
            TextView tv = getView(viewId);
            tv.setText(text);
        }

        public void setSelected(int viewId, boolean selected){
            getView(viewId).setSelected(selected);
        }
    }
}
