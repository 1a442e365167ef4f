/*
 * Loads the withdrawal records from the server in initData, appends them to records and shows them
 * in a RecyclerView. Its adapter maps each record's type and status codes to Chinese labels. An
 * empty-state view appears when the request fails or returns no records. The title bar has a back
 * button that finishes the activity and no right button.
 */
package com.business.getcash;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.R;
import com.business.modle.WithdrawRecordResponse;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseActivity;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's withdrawal history: amount, payment method, time and state of each withdrawal.
 */
@Route(path = "/buissness/cashlist")
public class CashListActivity extends BaseActivity {
    /**
     * Indexed by record type. Index 0 is empty, so type 1 maps to Alipay, 2 to WeChat and 3 to QQ.
     */
    private static final String[] METHODS = {"", "支付宝", "微信", "QQ"};
    /**
     * Indexed by record status: 0 is in review, 1 is paid and 2 is refused.
     */
    private static final String[] STATES = {"审核中", "已到账", "未通过"};
    private final List<WithdrawRecordResponse.Record> records = new ArrayList<>();
    private TextView emptyView;

    @Override
    public int getContentView() {
        return R.layout.business_activity_cash_list;
    }

    @Override
    public void initViews() {
        emptyView = findViewById(R.id.cashListEmpty);
        RecyclerView list = findViewById(R.id.cashListRecycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        // adapter is a field initializer, so it already exists when initViews runs.
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitleText("提现记录");
        // The callbacks use emptyView, so initViews must have run before initData.
        CQRequestTool.getCashHistoryList(this, WithdrawRecordResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                // Sends the request without extra parameters.
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                List<WithdrawRecordResponse.Record> data = ((WithdrawRecordResponse) obj).data;
                if (data != null) {
                    records.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                // A successful answer with null data still shows the empty view when nothing has
                // been loaded.
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                emptyView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(CashListActivity.this, msg);
            }
        });
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.business_item_cash_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WithdrawRecordResponse.Record record = records.get(position);
            View item = holder.itemView;
            // Types outside 1..3 give an empty method, so the title reads just "提现". Type 2 gives
            // "微信提现".
            String method = record.type > 0 && record.type < METHODS.length ? METHODS[record.type] : "";
            ((TextView) item.findViewById(R.id.tvRecordTitle)).setText(method + "提现");
            ((TextView) item.findViewById(R.id.tvRecordTime)).setText(TimeUtils.formatDate(record.createTime, "yyyy-MM-dd HH:mm"));
            ((TextView) item.findViewById(R.id.tvRecordAmount)).setText(record.amount + "元");
            // Unknown statuses show no state text.
            String state = record.status >= 0 && record.status < STATES.length ? STATES[record.status] : "";
            // Only refused records append their reason, when it is not empty, after a full-width
            // colon: "未通过：" followed by the remark.
            if (record.status == 2 && !TextUtils.isEmpty(record.remark)) {
                state = state + "：" + record.remark;
            }
            ((TextView) item.findViewById(R.id.tvRecordState)).setText(state);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    };

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {
    }
}
