/*
 * Shows withdrawal tiers as selectable list items, each with its amount, its coin equivalent and a
 * flag icon. In the small-amount module the flag follows the tier's app-download status; in other
 * modules it marks first-time and three-day tiers. addData loads a list with an optional
 * preselected id and arms a one-time download check, and updateItemStatus changes the selection
 * and disarms that check. Taps go to IAmountClickItem, and opened tiers are reported to
 * IAmountStatus while they are bound.
 */
package com.business.withdrawals;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.R;
import com.business.getcash.CashCPCHelper;

import common.support.base.adapter.MsBaseRecycleAdapter;
import common.support.model.config.WithDrawAmounts;
import common.support.net.CoinHelper;
import common.support.utils.NumberTypefaceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WithDrawalAmountAdapter extends MsBaseRecycleAdapter {

    /**
     * Tier type that gets the first-time label in the normal module.
     */
    private static final int FIRST_AMOUNT=9;
    /**
     * Three-day tier type; CashPresenter.getCash also compares amountType against it to flag a
     * three-day withdrawal.
     */
    public static final int THREE_AMOUNT =10;

    private Context mContext;
    private IAmountClickItem _amountClickItem;
    private IAmountStatus _amountStatus;
    private Typeface typeface;
    /**
     * Module type passed to addData; CASH_MODULE_SMALL switches the flags to app-download status,
     * and the value is handed back with each click.
     */
    private int cashType;
    /**
     * Id of the tier to preselect during binding; updateItemStatus resets it to 0.
     */
    private int mSelectAmountId;
    /**
     * True after addData and false after updateItemStatus; the undownloaded-tier check in bindView
     * runs only while it is true.
     */
    private boolean isRefresh;

    public WithDrawalAmountAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext=context;
        typeface=NumberTypefaceHelper.getTypeface(context);
    }

    public void setAmountClickItem(IAmountClickItem _amountClickItem) {
        this._amountClickItem = _amountClickItem;
    }

    public void setAmountStatus(IAmountStatus amountStatus) {
        this._amountStatus=amountStatus;
    }

    public void addData(List<WithDrawAmounts> data,int cashType,int selectAmountId) {
        // Arms the download check for this fresh load. The list must be an ArrayList, or the cast
        // throws ClassCastException.
        isRefresh=true;
        this.cashType=cashType;
        mSelectAmountId=selectAmountId;
        getDatas().clear();
        setData((ArrayList) data);
    }

    public void updateItemStatus(String id, boolean clearSelection) {
        // Drops the preselected id so that the isSelected flags set below decide the selection
        // from now on.
        mSelectAmountId=0;
        // clearSelection clears every selection. Otherwise only the tier with a matching id stays
        // selected.
        if (clearSelection){//重置
            for (Object item:getDatas()) {
                ((WithDrawAmounts) item).isSelected=false;
            }
        }else {
             for (Object item:getDatas()) {
                 if (((WithDrawAmounts) item).id.equals(id)){
                     ((WithDrawAmounts) item).isSelected=true;
                 }else {
                     ((WithDrawAmounts) item).isSelected=false;
                 }
             }
        }
        // Disarms the download check so that rebinding after a selection change does not run it
        // again.
        isRefresh=false;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder setViewHolder(View v, int viewType) {
        return new AmountHolder(v);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position, Object data) {
        WithDrawAmounts withDrawAmounts = (WithDrawAmounts) data;
        // Ids are compared as strings, so a preselected id of 3 matches tier "3". This only ever
        // sets the flag and never clears it.
        if (withDrawAmounts.id.equals(String.valueOf(mSelectAmountId))){
            withDrawAmounts.isSelected=true;
        }
        AmountHolder amountHolder= (AmountHolder) holder;
        amountHolder.tvAmount.setText(withDrawAmounts.amount+"元");
        // The amount string must parse as a double. The coin value is formatted with thousands
        // grouping and no decimals, so 12345 coins shows as "12,345".
        double amount = Double.parseDouble(withDrawAmounts.amount);
          //换算抵现的金币
        DecimalFormat df = new DecimalFormat(",###");
        String coinText = df.format(CoinHelper.moneyConvertToCoin(amount));
        amountHolder.tvAmountDescription.setText("抵"+String.valueOf(coinText)+"金币");
        // Both flag views start hidden because holders are recycled; each branch below shows only
        // what its tier needs.
        amountHolder.ivAmountFlag.setVisibility(View.GONE);
        amountHolder.conLLockNewsP.setVisibility(View.GONE);
        //小额赚
        if (cashType==CashModuleType.CASH_MODULE_SMALL){
                int status = withDrawAmounts.apkStatus;
                // Status values are compared as decimal strings, which gives the same result as
                // integer equality. An opened tier shows the unlocked icon and reports its status
                // to IAmountStatus on every bind.
                if (String.valueOf(status).equals(CashApkStatus.apk_opend+"")){
                    amountHolder.ivAmountFlag.setVisibility(View.VISIBLE);
                    amountHolder.ivAmountFlag.setImageResource(R.mipmap.ic_business_unlocked);
                    if (_amountStatus!=null){
                        _amountStatus.onAmountStatus(status);
                    }
                }else if (String.valueOf(status).equals(CashApkStatus.apk_waitopn+"")){
                    amountHolder.ivAmountFlag.setVisibility(View.VISIBLE);
                    amountHolder.ivAmountFlag.setImageResource(R.mipmap.ic_business_waitopen);
                }else{
                    // Only during a fresh load: an undownloaded tier with no special download
                    // available from CashCPCHelper is switched to waiting-to-open in the data
                    // itself, so later binds take the waiting branch above.
                    if (isRefresh){
                        if (String.valueOf(status).equals(CashApkStatus.apk_undownload+"")){
                            boolean isHave = CashCPCHelper.getInstance().isHaveAppDownLoadSpecial(withDrawAmounts);
                            if (!isHave){
                                withDrawAmounts.apkStatus=CashApkStatus.apk_waitopn;
                                amountHolder.ivAmountFlag.setVisibility(View.VISIBLE);
                                amountHolder.ivAmountFlag.setImageResource(R.mipmap.ic_business_waitopen);
                            }
                        }else {
                            // Any other status leaves the flag hidden.
                            amountHolder.ivAmountFlag.setVisibility(View.GONE);
                        }
                    }
                }
        }else {
            //普通提现 档位判断
            int type = withDrawAmounts.type;
            // Type 9 always gets the first-time label with the lock overlay hidden; tier types
            // other than 9 and 10 keep both flag views hidden.
            if (FIRST_AMOUNT==type){//不再判断三日档位状态
                amountHolder.conLLockNewsP.setVisibility(View.GONE);
                amountHolder.ivAmountFlag.setVisibility(View.VISIBLE);
                amountHolder.ivAmountFlag.setImageResource(R.mipmap.business_ic_first_label);
            }else if (THREE_AMOUNT==type){//三日赚
                amountHolder.ivAmountFlag.setVisibility(View.VISIBLE);
                amountHolder.ivAmountFlag.setImageResource(R.mipmap.ic_bus_news_p);
                // The lock overlay shows while threeDayStatus is 0 and hides for any other value.
                amountHolder.conLLockNewsP.setVisibility(withDrawAmounts.threeDayStatus==0? View.VISIBLE : View.GONE);

            }
        }
        // The selection is mirrored on the amount, the description and the item background.
        amountHolder.tvAmount.setSelected(withDrawAmounts.isSelected);
        amountHolder.tvAmountDescription.setSelected(withDrawAmounts.isSelected);
        amountHolder.withdrawalItem.setSelected(withDrawAmounts.isSelected);

        amountHolder.itemView.setOnClickListener(view -> {
            if (_amountClickItem!=null){
                // A three-day tier with threeDayStatus 0 forwards every tap, even when already
                // selected; other tiers forward a tap only when not yet selected, so tapping the
                // current choice does nothing.
                if (THREE_AMOUNT==withDrawAmounts.type && withDrawAmounts.threeDayStatus==0){
                    _amountClickItem.onCashSelectItem(withDrawAmounts,cashType);
                }else {
                    if (!withDrawAmounts.isSelected){
                        _amountClickItem.onCashSelectItem(withDrawAmounts,cashType);
                    }
                }
            }

        });
    }

    @Override
    public void bindEvent(RecyclerView.ViewHolder holder, int position,final Object data) {

    }

    /**
     * Receives the tapped tier together with the adapter's current cash type.
     */
    public interface IAmountClickItem{
        void onCashSelectItem(WithDrawAmounts withDrawAmounts,int cashType);
    }

    /**
     * Receives the status of each opened tier in the small-amount module as it is bound.
     */
    public interface IAmountStatus{
        void onAmountStatus(int status);
    }

    /**
     * Inner class so it can use the adapter's number typeface, which is applied to the amount text
     * only when one was loaded.
     */
    public class AmountHolder extends BaseHolder{

        View withdrawalItem;
        TextView tvAmount;
        TextView tvAmountDescription;
        ImageView ivAmountFlag;
        View conLLockNewsP;

        public AmountHolder(View itemView) {
            super(itemView);
            withdrawalItem=itemView.findViewById(R.id.withdrawalItem);
            tvAmount=itemView.findViewById(R.id.tvAmount);
            tvAmountDescription=itemView.findViewById(R.id.tvAmountDescription);
            ivAmountFlag=itemView.findViewById(R.id.ivAmountFlag);
            conLLockNewsP=itemView.findViewById(R.id.conLLockNewsP);

            if (typeface!=null){
                tvAmount.setTypeface(typeface);
            }
        }
    }
}
