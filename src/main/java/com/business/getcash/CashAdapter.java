/*
 * Drives an expandable list of cash-withdrawal modules. Each module is a group header, and each
 * group has one child row holding a three-column grid of withdrawal amounts. Group data comes from
 * cashModuleArray and grid data from withDrawChildArray; both lists are matched by index. As grid
 * cells bind, their views are recorded in viewMap by module type and position. A tap uses these
 * records to select one cell per module type, then reports the choice through IClickItem. For
 * small-module amounts, the bind also writes a waiting status back into the amount model.
 */
package com.business.getcash;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.R;
import com.business.withdrawals.CashApkStatus;
import com.business.withdrawals.CashGroup;
import com.business.withdrawals.CashModuleType;

import common.support.model.cash.CashChange;
import common.support.model.config.WithDrawAmounts;
import common.support.net.CoinHelper;
import common.support.utils.UIUtils;
import common.support.widget.HeightGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Deprecated
public class CashAdapter extends BaseExpandableListAdapter {
    private final int TYPE_HOT_CIRCLE = 0;
    private List<CashChange> cashChanges;
    private Context context;
    /**
     * Group list indexed by group position. Each entry's cashModuleType picks the header flag and
     * keys viewMap.
     */
    private LinkedList<CashGroup> cashModuleArray;
    /**
     * Parallel to cashModuleArray: the grid for group g lists withDrawChildArray.get(g), so both
     * lists must have the same length and order.
     */
    private List<List<WithDrawAmounts>> withDrawChildArray;
    private int eTkType;
    private IClickItem iClickItem;
    private SparseArray<Boolean> checkItemSparse = new SparseArray<>();
    /**
     * Keyed by module type, then grid position. Each list holds the amount text, description text
     * and root view in that order; addViewCache compares the root at index 2.
     */
    private Map<Integer, SparseArray<List<View>>> viewMap = new HashMap<>();
    private boolean isETypeUser;

    /**
     * A null list keeps the previous cashChanges, but the refresh still runs.
     */
    public void setData(List<CashChange> cashes, int eTkType) {
        this.eTkType = eTkType;
        if (cashes != null)
            cashChanges = cashes;
        notifyDataSetChanged();
    }

    private boolean isRefreshItemFlag = false;

    /**
     * The two lists are refilled in place rather than replaced, so grid adapters that read the
     * outer fields see the new data. viewMap is cleared because its views belong to earlier
     * bindings. This overload does not call notifyDataSetChanged itself.
     */
    public void setData(LinkedList<CashGroup> cashes, List<List<WithDrawAmounts>> childesMode,
                        int eTkType, boolean isETypeUser) {
        this.eTkType = eTkType;
        this.isETypeUser = isETypeUser;
        viewMap.clear();
        cashModuleArray.clear();
        withDrawChildArray.clear();
        cashModuleArray.addAll(cashes);
        withDrawChildArray.addAll(childesMode);
    }

    public List<CashChange> getList() {
        return cashChanges;
    }

    public CashAdapter(Context context) {
        this.context = context;
        cashChanges = new ArrayList<>();
        cashModuleArray = new LinkedList<>();
        withDrawChildArray = new ArrayList<>();
        checkItemSparse.clear();
    }

    @Override
    public int getGroupCount() {
        // Reports no group while no module is loaded.
        return cashModuleArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: that single row shows the group's whole amount list as a grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cashModuleArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return withDrawChildArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHoldView holder;
        if (convertView == null) {
            holder = new GroupHoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.cash_group_item,parent,false);
            holder.cashTitle = convertView.findViewById(R.id.cashTitle);
            holder.ivFlag = convertView.findViewById(R.id.ivFlag);
            convertView.setTag(holder);
        } else {
            holder = (GroupHoldView) convertView.getTag();
        }
        // The corner flag is shown only for small-module groups.
        holder.ivFlag.setVisibility(cashModuleArray.get(groupPosition).cashModuleType == CashModuleType.CASH_MODULE_SMALL ? View.VISIBLE : View.GONE);
        holder.cashTitle.setText(cashModuleArray.get(groupPosition).cashModuleName);
        return convertView;
    }

    public void setAllFalse() {
    }

    public void setiClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHoldView holder;
        if (convertView == null) {
            holder = new ChildHoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.cash_group_child_item,parent,false);
            holder.gridView = convertView.findViewById(R.id.cashGridview);
            convertView.setTag(holder);
        } else {
            holder = (ChildHoldView) convertView.getTag();
        }
        // A fresh GridAdapter is created on every bind, because a recycled child view may have
        // shown another group. Its groupPosition selects which amount list it reads.
        holder.gridAdapter = new GridAdapter(groupPosition, childPosition);
        holder.gridView.setNumColumns(3);
        holder.gridView.setVerticalSpacing(UIUtils.dipToPx(10));
        holder.gridView.setHorizontalSpacing(UIUtils.dipToPx(10));
        holder.gridView.setAdapter(holder.gridAdapter);
        holder.gridView.setOnItemClickListener(new OnItemClick(groupPosition));
        return convertView;
    }

    public class GroupHoldView {
        TextView cashTitle;
        ImageView ivFlag;
    }

    public interface IClickItem {
        void onCashSelectItem(int item, WithDrawAmounts amounts, int cashModuleType);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; cell taps are handled by listeners set on each cell's
        // root view in GridAdapter.getView.
        return false;
    }

    public class ChildHoldView {
        HeightGridView gridView;
        GridAdapter gridAdapter;
    }

    public class GridAdapter extends BaseAdapter {
        private int groupPosition;
        private int childPosition;

        public GridAdapter(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public int getCount() {
            // The cell count is the size of this group's amount list. An empty list gives an empty
            // grid.
            return withDrawChildArray.get(groupPosition).size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class HotCircleViewHolder {
            TextView cashMoney;
            TextView cashNumber;
            ConstraintLayout rootView;
            ImageView ivAmountFlag;
        }

        /**
         * Records the views of the latest bind for a type and position. A later bind at the same
         * position replaces the earlier entries.
         */
        private void addViewCache(HotCircleViewHolder holder, int cashModuleType, int position) {
            if (viewMap.get(cashModuleType) == null) {
                SparseArray<List<View>> viewCache = new SparseArray<List<View>>();
                List<View> views = new ArrayList<View>();
                views.add(holder.cashMoney);
                views.add(holder.cashNumber);
                views.add(holder.rootView);
                viewCache.put(position, views);
                viewMap.put(cashModuleType, viewCache);
            } else {
                SparseArray<List<View>> viewCache = viewMap.get(cashModuleType);
                // The entry is replaced when the position has none or when its root view is a
                // different object, for example after a view was recycled or re-inflated. A rebind
                // with the same root keeps the existing entry.
                if (viewCache.get(position) == null || viewCache.get(position).get(2) != holder.rootView) {
                    List<View> views = new ArrayList<View>();
                    views.add(holder.cashMoney);
                    views.add(holder.cashNumber);
                    views.add(holder.rootView);
                    viewCache.put(position, views);
                    viewMap.get(cashModuleType).put(position, views);
                }
            }
        }

        /**
         * Selects the three views cached at position and deselects those at every other key for
         * this type. It reads keys 0 to size-1, so it expects the cached positions to run
         * contiguously from 0.
         */
        private void updateViewCache(int cashModuleType, int position) {
            // With nothing cached yet, the tap changes no other cell.
            if (viewMap.size() > 0) {
                SparseArray<List<View>> viewCache = viewMap.get(cashModuleType);
                for (int i = 0; i < viewCache.size(); i++) {
                    if (i == position) {
                        List<View> views = viewMap.get(cashModuleType).get(position);
                        for (View v : views) {
                            v.setSelected(true);
                        }
                    } else {
                        List<View> views = viewMap.get(cashModuleType).get(i);
                        for (View v : views) {
                            v.setSelected(false);
                        }
                    }
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HotCircleViewHolder holder;
            final WithDrawAmounts amounts;
            if (convertView == null) {
                holder = new HotCircleViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_withdrawal_amount,parent,false);
                holder.cashMoney = convertView.findViewById(R.id.tvAmount);
                holder.cashNumber = convertView.findViewById(R.id.tvAmountDescription);
                holder.rootView = convertView.findViewById(R.id.withdrawalItem);
                holder.ivAmountFlag = convertView.findViewById(R.id.ivAmountFlag);
                convertView.setTag(holder);
            } else {
                holder = (HotCircleViewHolder) convertView.getTag();
            }
            // 处理数据的填充
            amounts = withDrawChildArray.get(groupPosition).get(position);
            // The amount string must parse as a double, or a NumberFormatException is thrown. The
            // ",###" pattern groups thousands and rounds to a whole number: a coin value of
            // 12345.6 shows as "12,346".
            double amount = Double.parseDouble(amounts.amount);
            DecimalFormat format = new DecimalFormat(",###");
            String coin = format.format(CoinHelper.moneyConvertToCoin(amount));
            // Concatenation uses Double.toString, so an amount of "1" displays as "1.0元".
            holder.cashMoney.setText(amount + "元");
            holder.cashNumber.setText("抵" + coin + "金币");
            // The group's module type also keys the view cache, so selection is tracked separately
            // per module type.
            final int cashModuleType = cashModuleArray.get(groupPosition).cashModuleType;
            addViewCache(holder, cashModuleType, position);
            if (cashModuleType == CashModuleType.CASH_MODULE_SMALL) {
                if (amounts.apkStatus == CashApkStatus.apk_opend) { // 解锁
                    holder.ivAmountFlag.setVisibility(View.VISIBLE);
                    holder.ivAmountFlag.setImageResource(R.mipmap.ic_business_unlocked);
                } else {
                    // 判断是否有可用的A接口
                    boolean hasAApi = amounts.apkList != null && amounts.apkList.size() > 0;
                    // 判断是否有可用的多平台数据
                    boolean hasAnotherDs = CashCPCHelper.getInstance().multiAppPlatHaveApp(amounts, amounts.apkOrderConfig);
                    // 如果两者都没有，直接显示待开启
                    if (!hasAApi && !hasAnotherDs) {
                        // The status is written back into the shared amount object, so the click
                        // listener and later readers see it as waiting.
                        amounts.apkStatus = CashApkStatus.apk_waitopn;
                        holder.ivAmountFlag.setVisibility(View.VISIBLE);
                        holder.ivAmountFlag.setImageResource(R.mipmap.ic_business_waitopen);
                    } else {
                        holder.ivAmountFlag.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.ivAmountFlag.setVisibility(View.GONE);
            }
            // The click first clears selection across the cached cells of this type, then selects
            // this cell's views directly. Finally it passes the position, the amount object and
            // the module type to the listener, if one is set.
            holder.rootView.setOnClickListener(view -> {
                updateViewCache(cashModuleType, position);
                holder.rootView.setSelected(true);
                holder.cashMoney.setSelected(true);
                holder.cashNumber.setSelected(true);
                if (iClickItem != null)
                    iClickItem.onCashSelectItem(position, amounts, cashModuleType);
            });
            return convertView;
        }

        /**
         * Sets every other item to the opposite of the chosen item's selected state; with the
         * chosen item selected, all others become unselected.
         */
        private void setOtherData(int position) {
            for (int i = 0; i < cashChanges.size(); i++) {
                boolean chosenSelected = cashChanges.get(position).isSelected();
                if (i != position) {
                    cashChanges.get(i).setSelected(!chosenSelected);
                }
            }
        }
    }

    class OnItemClick implements AdapterView.OnItemClickListener {
        private int group;

        public OnItemClick(int group) {
            this.group = group;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
        }
    }
}
