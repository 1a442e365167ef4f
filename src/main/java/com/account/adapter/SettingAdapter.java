/*
 * Binds each SettingMenuData to a menu row. Each view of a recycled row is set again on every
 * bind, so no state from an earlier item stays behind. The badge strip is rebuilt from scratch
 * each time, with at most MAX_BADGES images.
 */
package com.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.account.R;
import com.account.modle.Achievement;
import com.account.modle.SettingMenuData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.support.thrid.img.widget.NetImageView;

import java.util.List;

/**
 * Rows of the "me" page menu: icon, title, an optional sub text and status mark, and for the
 * achievement row the badges of the user's achievements.
 */
public class SettingAdapter extends BaseQuickAdapter<SettingMenuData, BaseViewHolder> {
    private static final int MAX_BADGES = 4;

    public SettingAdapter() {
        super(R.layout.account_item_setting_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingMenuData item) {
        // A hidden menu item keeps its position in the data but its row is set to GONE.
        helper.itemView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        helper.setImageResource(R.id.ivMenuIcon, item.getResIcon());
        helper.setText(R.id.tvMenuText, item.getMenuText());
        helper.setText(R.id.tvMenuSubText, item.getMenuSubText());
        // In BaseViewHolder, setGone(id, true) makes the view visible, so the sub text shows only
        // when it is not empty.
        helper.setGone(R.id.tvMenuSubText, !TextUtils.isEmpty(item.getMenuSubText()));
        helper.setGone(R.id.ivMenuStatus, item.getStatusIcon() != 0);
        if (item.getStatusIcon() != 0) {
            helper.setImageResource(R.id.ivMenuStatus, item.getStatusIcon());
        }
        LinearLayout badges = helper.getView(R.id.layMenuAchievement);
        // Rows are reused, so badges added for an earlier item are removed before new ones are
        // added.
        badges.removeAllViews();
        List<Achievement> achievements = item.getAchievement();
        if (achievements != null) {
            // Badges are 24 dp square; at density 2.75 that is 66 px.
            int size = (int) (badges.getResources().getDisplayMetrics().density * 24);
            // With 6 achievements only the first 4 are shown; an empty list adds none.
            for (int i = 0; i < achievements.size() && i < MAX_BADGES; i++) {
                NetImageView badge = new NetImageView(badges.getContext());
                badge.display(achievements.get(i).imgUrl);
                badges.addView(badge, new LinearLayout.LayoutParams(size, size));
            }
        }
    }
}
