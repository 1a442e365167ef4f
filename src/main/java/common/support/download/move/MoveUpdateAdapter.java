/*
 * Shows a list of strings, binding each item's text into the txtSettingMenu view of the
 * adapter_move_update_item row layout.
 */
package common.support.download.move;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.support.R;

public class MoveUpdateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MoveUpdateAdapter() {
        super(R.layout.adapter_move_update_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.txtSettingMenu, item);
    }
}
