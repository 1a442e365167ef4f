/*
 * Shows a skin list in which view type 0 rows use an empty header holder and every other row shows
 * a skin title and preview. bindView fills only SkinHolder rows, so header rows keep whatever
 * their layout shows, and no click handling is bound here.
 */
package com.brinotia.jp.expression_skin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinotia.jp.expression_skin.R;

import common.support.base.adapter.MsBaseRecycleAdapter;
import common.support.model.skin.SkinBean;
import common.support.widget.PowerfulImageView;

public class SkinListAdapter extends MsBaseRecycleAdapter {

    public SkinListAdapter(Context context, int viewLayout) {
        super(context, viewLayout);
    }

    @Override
    public MsBaseRecycleAdapter.BaseHolder setViewHolder(View convertView, int viewType) {
        // Any nonzero view type gets the skin holder; only type 0 is treated as the header.
        if (viewType != 0) {
            return new SkinHolder(convertView);
        }
        return new HeadHolder(convertView);

    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object object) {

        // Checked by holder class rather than by view type, so header rows pass through without
        // any binding.
        if (holder instanceof  SkinHolder) {
            SkinHolder skinHolder = (SkinHolder) holder;
            SkinBean skinBean = (SkinBean) object;
            skinHolder.text_title.setText(skinBean.name);
            if (TextUtils.isEmpty(skinBean.recommendPreviewUrl)) {
                // Without a preview URL, only id -2 gets the "make skin" image, and the image is
                // cleared for any other id.
                if (skinBean.id == -2) {
                    skinHolder.image_skin.setImageResource(R.drawable.skin_list_my_skin_make);
                } else {
                    skinHolder.image_skin.setImageResource(0);
                }

            } else {
                // A non-empty preview URL is always shown through display, whatever the id.
                skinHolder.image_skin.display(skinBean.recommendPreviewUrl);

            }
        }

    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder holder, int position, Object object) {
    }

    class HeadHolder extends MsBaseRecycleAdapter.BaseHolder {

        public HeadHolder(View itemView) {
            super(itemView);

        }
    }


    class SkinHolder extends MsBaseRecycleAdapter.BaseHolder {
        private PowerfulImageView image_skin;
        private TextView text_title;
        public SkinHolder(View itemView) {
            super(itemView);
            image_skin = (PowerfulImageView) itemView.findViewById(R.id.image_skin);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
        }
    }

}
