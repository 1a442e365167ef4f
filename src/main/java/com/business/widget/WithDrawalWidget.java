/*
 * Compound view for a withdrawal section: a subject line, an optional flag icon and a three-column
 * grid of amount choices driven by WithDrawalAmountAdapter. Each constructor inflates the layout
 * into this FrameLayout and builds the grid, so the adapter exists before any setter runs. Callers
 * fill the widget with setAmountData and hook item clicks and item status through the adapter's
 * callback interfaces. They can then read back items or their on-screen positions. Most public
 * calls pass straight through to the adapter.
 */
package com.business.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.R;
import com.business.withdrawals.CashModuleType;
import com.business.withdrawals.WithDrawalAmountAdapter;

import common.support.model.config.WithDrawAmounts;
import common.support.utils.DisplayUtil;
import common.support.widget.decoration.GridSpacingItemDecoration;

import java.util.List;

/**
 * @desc: 提现的 Widget
 */
public class WithDrawalWidget extends FrameLayout {
    
    private TextView tvSubject;
    private ImageView ivFlag;
    private RecyclerView withdrawalAmountRecyView;
    
    /**
     * One column count is shared by the layout manager and the spacing decoration so that the two
     * stay in step.
     */
    private final static int COLUMN = 3;
    
    private View mRootView;
    
    private WithDrawalAmountAdapter amountAdapter;
    
    public WithDrawalWidget(Context context) {
        super(context);
        initView();
    }
    
    public WithDrawalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public WithDrawalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    private void initView() {
        mRootView = View.inflate(getContext(), R.layout.layout_withdrawal_widget, this);
        tvSubject = mRootView.findViewById(R.id.tvSubject);
        ivFlag = mRootView.findViewById(R.id.ivFlag);
        withdrawalAmountRecyView = mRootView.findViewById(R.id.withdrawalAmountRecyView);
        // Vertical scrolling is turned off, so the grid itself never scrolls.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMN) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        withdrawalAmountRecyView.setLayoutManager(layoutManager);
        // Gaps between items are 9dp, converted to pixels.
        withdrawalAmountRecyView.addItemDecoration(new GridSpacingItemDecoration(COLUMN, DisplayUtil.dip2px(9), false));
        amountAdapter = new WithDrawalAmountAdapter(getContext(), R.layout.item_withdrawal_amount);
        withdrawalAmountRecyView.setAdapter(amountAdapter);
    }
    
    public void setAmountItemClick(WithDrawalAmountAdapter.IAmountClickItem amountClickItem) {
        amountAdapter.setAmountClickItem(amountClickItem);
    }
    
    public void setAmountStatus(WithDrawalAmountAdapter.IAmountStatus amountStatus) {
        amountAdapter.setAmountStatus(amountStatus);
    }
    
    public RecyclerView getWithdrawalAmountRecyView() {
        return withdrawalAmountRecyView;
    }
    
    public int[] getItemOnScreenLocation(int index) {
        int[] locationArray = new int[2];
        try {
            // findViewHolderForAdapterPosition returns null for an item that isn't laid out. The
            // resulting exception, like a failed cast, is caught, and the array stays {0, 0}.
            WithDrawalAmountAdapter.AmountHolder amountHolder = (WithDrawalAmountAdapter.AmountHolder) withdrawalAmountRecyView.findViewHolderForAdapterPosition(index);
            amountHolder.itemView.getLocationOnScreen(locationArray);
            
        } catch (Exception e) {
        }
        return locationArray;
        
    }
    
    /**
     * Returns the adapter's first item, or null when the adapter has no data.
     */
    public WithDrawAmounts getSelectData() {
        if (amountAdapter != null) {
            List<WithDrawAmounts> amounts = amountAdapter.getDatas();
            if (amounts != null && amounts.size() > 0) {
                return amounts.get(0);
            }
        }
        return null;
    }
    
    /**
     * @desc: 设置提现金额数据
     * @param: [title, selectAmountId, cashModuleType, datas]
     * @return: void
     */
    public void setAmountData(String title, int selectAmountId, int cashModuleType, List<WithDrawAmounts> datas) {
        tvSubject.setText(title);
        // The flag is shown for every cashModuleType except CASH_MODULE_NORMAL. selectAmountId is
        // only handed to the adapter.
        boolean isFavor = cashModuleType != CashModuleType.CASH_MODULE_NORMAL;
        ivFlag.setVisibility(isFavor ? VISIBLE : GONE);
        // The adapter receives the module type and the selected amount id together with the list.
        amountAdapter.addData(datas, cashModuleType, selectAmountId);
    }
    
    public void updateAmountItemStatus(String amountId, boolean clearSelection) {
        amountAdapter.updateItemStatus(amountId, clearSelection);
    }
    
    /**
     * Rebinds every item in the grid.
     */
    public void notifyData() {
        amountAdapter.notifyDataSetChanged();
    }
}
