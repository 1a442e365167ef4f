package common.support.share.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.support.R;
import common.support.share.data.ShareUiItem;

/**
 * The targets of the share sheet, one cell each: the target's icon, with its name under it when
 * showName is set.
 */
public class ShareMultiPicAdapter extends BaseQuickAdapter<ShareUiItem, BaseViewHolder> {

    private final boolean showName;

    public ShareMultiPicAdapter(boolean showName) {
        super(R.layout.item_share_multi_pic);
        this.showName = showName;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareUiItem item) {
        helper.setImageResource(R.id.iv_share_icon, item.getImg());
        helper.setText(R.id.tv_share_name, item.getContent());
        helper.setGone(R.id.tv_share_name, showName);
    }
}
