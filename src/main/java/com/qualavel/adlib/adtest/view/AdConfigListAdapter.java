/*
 * Binds the flattened ad-config rows into the item_ad_config_test layout, filling one text view
 * per field from the position code and the row's AdChannelBean. The holder looks up its six views
 * once, when it is created, and convert reuses them on every bind.
 */
package com.qualavel.adlib.adtest.view;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.core.qjpsped.AdChannelBean;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adtest.model.AdTestBean;

public class AdConfigListAdapter extends BaseQuickAdapter<AdTestBean, AdConfigListAdapter.AdConfigViewHolder> {

    public AdConfigListAdapter() {
        super(R.layout.item_ad_config_test);
    }

    @Override
    protected void convert(AdConfigViewHolder viewHolder, AdTestBean item) {
        // Null rows are skipped, leaving whatever the recycled views showed before.
        if (item == null) {
            return;
        }
        // Any exception while binding is only printed, so a bad row, such as one with a null
        // channel bean, does not stop the list from drawing; fields set before the throw remain.
        try {
            bindConfigRow(viewHolder, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindConfigRow(AdConfigViewHolder viewHolder, AdTestBean item) {
        AdChannelBean adChannelBean = item.getAdChannelBean();
        viewHolder.txtAdPosition.setText(item.getAdPositionId());
        viewHolder.txtAdvId.setText(adChannelBean.getDspPositionCode());
        // The dsp code and request count go through String.valueOf so that they are shown as text.
        viewHolder.txtAdChannel.setText(String.valueOf(adChannelBean.getDspCode()));
        viewHolder.txtAdRate.setText(adChannelBean.getProbability());
        viewHolder.txtRequestNum.setText(String.valueOf(adChannelBean.getRequests()));
        viewHolder.txtAppId.setText(adChannelBean.getDspAppCode());
    }


    public class AdConfigViewHolder extends BaseViewHolder {
        TextView txtAdPosition;
        TextView txtAdvId;
        TextView txtAdChannel;
        TextView txtAdRate;
        TextView txtRequestNum;
        TextView txtAppId;

        public AdConfigViewHolder(View view) {
            super(view);
            txtAdPosition = view.findViewById(R.id.txt_ad_position);
            txtAdvId = view.findViewById(R.id.txt_adv_id);
            txtAdChannel = view.findViewById(R.id.txt_ad_channel);
            txtAdRate = view.findViewById(R.id.txt_ad_rate);
            txtRequestNum = view.findViewById(R.id.txt_request_num);
            txtAppId = view.findViewById(R.id.txt_app_id);
        }

    }
}
