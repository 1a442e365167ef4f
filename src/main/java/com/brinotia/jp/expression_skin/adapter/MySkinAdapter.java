/*
 * Binds the user's own skins in a list with a delete mode, and removes a skin both on the server
 * and locally. setDel switches the mode and rebinds. In that mode a delete icon appears on rows
 * that are not checked and have a preview URL. Tapping the icon opens a confirm dialog, and
 * confirming sends the skin's name, keyed by its type, through mISkinMoudle.delMySkin. Only a
 * successful reply leaves delete mode, deletes the local skin and removes the row.
 */
package com.brinotia.jp.expression_skin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.help.SkinMonitorHelper;
import com.brinotia.jp.expression_skin.modle.ISkinMoudle;
import com.brinotia.jp.expression_skin.modle.SkinModleImp;

import common.support.base.adapter.MsBaseRecycleAdapter;
import common.support.model.skin.SkinBean;
import common.support.net.NetUtils;
import common.support.widget.PowerfulImageView;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySkinAdapter extends MsBaseRecycleAdapter {
    private boolean isDel;
    private ISkinMoudle mISkinMoudle = new SkinModleImp();

    public MySkinAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);

    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder holder, int position, Object o) {

    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object object) {
        SkinHolder skinHolder = (SkinHolder) holder;
        SkinBean skinBean = (SkinBean) object;
        skinHolder.text_title.setText(skinBean.name);
        // Without a preview URL, id -1 gets the default skin image and any other id gets the
        // make-skin image.
        if (TextUtils.isEmpty(skinBean.recommendPreviewUrl)) {
            if (skinBean.id == -1) {
                skinHolder.image_skin.setImageResource(R.drawable.ic_default_skin);
            } else {
                skinHolder.image_skin.setImageResource(R.drawable.skin_list_my_skin_make);
            }

        } else {
            skinHolder.image_skin.display(skinBean.recommendPreviewUrl);

        }

        // The checked skin never gets a delete icon, and neither does any row drawn with a
        // fallback image.
        if (isDel && !skinBean.isChecked() && !TextUtils.isEmpty(skinBean.recommendPreviewUrl)) {
            skinHolder.mDelIv.setVisibility(View.VISIBLE);
            // The position captured at bind time is the one later removed from the list.
            skinHolder.mDelIv.setOnClickListener(v -> showDelDialog(skinBean, position));
        } else {
            skinHolder.mDelIv.setVisibility(View.GONE);
        }
        if (skinBean.isChecked()) {
            skinHolder.mStatusTv.setVisibility(View.VISIBLE);
        } else {
            skinHolder.mStatusTv.setVisibility(View.GONE);
        }
    }


    @Override
    public MsBaseRecycleAdapter.BaseHolder setViewHolder(View convertView, int viewType) {
        return new SkinHolder(convertView);
    }

    public void setDel(boolean del) {
        this.isDel = del;
        notifyDataSetChanged();
    }

    public boolean isDel() {
        return isDel;
    }

    private void showDelDialog(SkinBean skinBean, int pos) {
        // The tap is reported before the dialog opens, so it is counted even when the user
        // cancels.
        SkinMonitorHelper.clickDel(skinBean.id);
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("确定删除该皮肤？", "", context,
                "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PublicDialogUtils.getInstance().dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delSkin(skinBean, pos);
                        PublicDialogUtils.getInstance().dismissDialog();
                    }
                });
    }


    /**
     * 删除服务端皮肤数据
     */
    private void delSkin(SkinBean skinBean, int pos) {
        List<String> nameList = new ArrayList<>();
        nameList.add(skinBean.name);
        final Map<Integer, List<String>> datas = new HashMap<>();
        // The request carries skinNameMap shaped as {type: [name]}, for example {2: ["Blue"]} for
        // a skin of type 2 named Blue.
        datas.put(skinBean.type, nameList);
        mISkinMoudle.delMySkin(new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("skinNameMap", datas);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                setDel(false);
                // Local removal happens only after the server confirms; on failure nothing changes
                // and delete mode stays on.
                mISkinMoudle.delSkin(context, skinBean);
                // If the list shrank after binding and pos is now past the end, for example pos 3
                // with 3 items, the row is not removed and the whole list is rebound instead.
                if (pos > (getDataSize() - 1)) {
                    notifyDataSetChanged();
                } else {
                    getDatas().remove(pos);
                    notifyItemRemoved(pos);
                }
            }

            @Override
            public void onFail(int code, String error, Object o) {
            }
        });
    }


    class SkinHolder extends MsBaseRecycleAdapter.BaseHolder {
        private PowerfulImageView image_skin;
        private TextView text_title;
        private ImageView mDelIv;
        private TextView mStatusTv;

        public SkinHolder(View itemView) {
            super(itemView);
            image_skin = (PowerfulImageView) itemView.findViewById(R.id.image_skin);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            mDelIv = (ImageView) itemView.findViewById(R.id.id_del_iv);
            mStatusTv = (TextView) itemView.findViewById(R.id.id_status_tv);
        }
    }

}
