/*
 * Shows a wallet page with the coin balance, today's and total coins, an estimated cash value, a
 * line chart of sums and a paged list of coin flow entries for today, yesterday or the day before.
 * Each resume asks the presenter for summary data. getDetailResult fills the header and the chart
 * and, when today is selected, the first page of the list. Picking another day in the popup resets
 * paging and requests page 1 of that day's list. Later pages come from loadMore, which either the
 * scroll view or the recycler's load-more listener starts. dateType and pageIndex are the shared
 * state that matches list responses to requests, and a login event resets both.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.R;
import com.account.adapter.CoinDetailAdapter;
import com.account.factory.MeWidgetFactory;
import com.account.modle.CoinDetailListResponse;
import com.account.modle.CoinDetailResponse;
import com.account.presenter.CoinDetailPresenter;
import com.account.presenter.ICoinDetailView;
import com.account.widget.chartview.ChartDataInfo;
import com.account.widget.chartview.ChartPresenter;
import com.account.widget.chartview.IChartUI;
import com.account.widget.chartview.LineXChartView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.support.base.BaseMvpActivity;
import common.support.event.OnDestroyPageEvent;
import common.support.model.event.LoginEvent;
import common.support.net.CoinHelper;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.NumberTypefaceHelper;
import common.support.utils.UserUtils;
import common.support.widget.DefineLoadMoreView;
import common.support.widget.RelativePopupWindow;
import common.support.widget.scroll.ParallaxScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules open the page by route string rather
 * than by class.
 */
@Route(path = "/account/coindetail")
public class CoinDetailActivity extends BaseMvpActivity<ICoinDetailView, CoinDetailPresenter> implements View
        .OnClickListener, ICoinDetailView, IChartUI {
    private TextView tvBalance;
    private TextView tvConvrtMoney;
    private TextView tvRate;
    /**
     * Shows the label of the selected day and is the anchor the date popup opens against.
     */
    private TextView btDate;
    private TextView btCash;
    private ImageView btBackView;
    private TextView tvTodayCoin;
    private TextView tvTotalCoin;
    private SwipeRecyclerView coinRecyclerView;
    private CoinDetailAdapter coinDetailAdapter;
    private View emptyView;
    TextView tvTop;
    TextView tvBottom;
    private DefineLoadMoreView loadMoreView;
    ChartPresenter chartPresenter;
    private LineXChartView lineXChartView;
    private ParallaxScrollView coinDetailScrollView;
    /**
     * Shows the optionCoin value from the detail response, whether or not showOptionCoin is set.
     */
    private TextView tvWaitGet;
    /**
     * Visible only while the detail response has showOptionCoin set; a click opens the same route
     * directly or through login.
     */
    private RelativeLayout relayQiCoin;

    /**
     * Rebuilt on every date button click; the item click lambdas dismiss it through this field.
     */
    RelativePopupWindow dateSelectPop;
    //从属性0开始减 0今天 -1昨天 -2前天
    private int dateType = 0;
    /**
     * One-based page of the selected day's list that was last requested; loadMore raises it before
     * the request, and a failed later page lowers it again.
     */
    private int pageIndex = 1;
    private ImageView ivDoTaskMark;
    /**
     * Created at most once, the first time showOptionCoin is true, and cancelled in onDestroy.
     */
    private ObjectAnimator taskMarkAnimator;

    @Override
    public int getContentView() {
        return R.layout.activity_coin_detail;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is guarded so a second call cannot subscribe twice; onDestroy removes it.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        Typeface mTypeface = NumberTypefaceHelper.getTypeface(this);
        tvBalance = findViewById(R.id.coin_detail_balance);
        tvTodayCoin = findViewById(R.id.coin_detail_today_coin);
        tvTotalCoin = findViewById(R.id.coin_detail_total_coin);
        tvConvrtMoney = findViewById(R.id.tvConvrtMoney);
        tvWaitGet = findViewById(R.id.tvWaitGet);
        relayQiCoin = findViewById(R.id.relayQiCoin);
        ivDoTaskMark = findViewById(R.id.ivDoTaskMark);
        lineXChartView = findViewById(R.id.lineXChartView);
        coinDetailScrollView = findViewById(R.id.coinDetailScrollView);
        if (mTypeface != null) {
            tvBalance.setTypeface(mTypeface);
            tvTodayCoin.setTypeface(mTypeface);
            tvTotalCoin.setTypeface(mTypeface);
            tvWaitGet.setTypeface(mTypeface);
        }

        btCash = findViewById(R.id.coin_detail_cash);
        btCash.setOnClickListener(this);
        btDate = findViewById(R.id.coin_detail_date);
        btDate.setOnClickListener(this);
        relayQiCoin.setOnClickListener(this);
        emptyView = findViewById(R.id.coin_detail_list_no_detail_layout);
        loadMoreView = new DefineLoadMoreView(this);
        coinRecyclerView =  findViewById(R.id.coin_detail_recyclerView);
        // Vertical scrolling is turned off so the enclosing ParallaxScrollView does all scrolling,
        // which is why paging also hangs off that scroll view's touch listener below.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        };
        coinRecyclerView.setLayoutManager(manager);
        coinRecyclerView.addFooterView(loadMoreView);
        coinRecyclerView.setLoadMoreView(loadMoreView);
        coinRecyclerView.setLoadMoreListener(mLoadMoreListener);
        // In SwipeRecyclerView, loadMoreFinish(dataEmpty, hasMore) set to (false, true) leaves
        // load-more enabled before any data arrives.
        coinRecyclerView.loadMoreFinish(false, true);
        coinDetailAdapter = new CoinDetailAdapter(this);
        coinRecyclerView.setAdapter(coinDetailAdapter);
        initStatusBar();
        CountUtil.doShow(76,1090);
        //ScrollView滑动监听，实现分页
        coinDetailScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // 当手指拿开屏幕的时候
                    case MotionEvent.ACTION_UP:
                        // 获取滑到的y轴距离
                        int scrollY = coinDetailScrollView.getScrollY();
                        // Checks only on finger lift after some scrolling: with content 2000 px,
                        // view 800 px and scrollY 1200, 2000 <= 1200 + 800 holds and the next page
                        // is requested.
                        if(scrollY > 0){
                            // 获取控件的content的高度
                            int height = coinDetailScrollView.getChildAt(0).getMeasuredHeight();
                            if(height <= scrollY + coinDetailScrollView.getHeight())
                                loadMore();
                        }
                        break;
                }
                // Returning false leaves the event to the scroll view, so normal scrolling and
                // flinging still work.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        setTitleText("我的钱包");
        setTitleBarBg(getResources().getColor(R.color.bg_f4f4f4));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated on every resume, before the detail request whose result it turns into chart
        // data.
        chartPresenter = new ChartPresenter(this);
        // Runs on every resume, so the balance is fetched again after returning from the cash or
        // login pages.
        mPresenter.requestDetailData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matches the clicked view by identity against the views stored in initViews.
        if(v == btCash){
            jumpCashActivity(this);
            CountUtil.doShow(76,1091);
        }else if(v == btDate){
            showDateSelectPop();
        }else if(v == relayQiCoin){
            // When logged in, the route opens directly. Otherwise the login route opens with
            // after_login_to_route set to the same target and the same extras, so the target can
            // follow after login.
            if(UserUtils.isLogin()){
                ARouter.getInstance().build("/combusiness/qiquan")
                        .withBoolean("key_h5_is_fullscreen",false)
                        .withBoolean("KEY_HIDE_BACK",false)
                        .withBoolean("KEY_H5_REFRESH",true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this);
            }else{
                ARouter.getInstance().build("/account/login")
                        .withString("from", "0")
                        .withString("after_login_to_route", "/combusiness/qiquan")
                        .withBoolean("is_route_intercept", true)
                        .withBoolean("key_h5_is_fullscreen",false)
                        .withBoolean("KEY_HIDE_BACK",false)
                        .withBoolean("KEY_H5_REFRESH",true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(this);
            }
            CountUtil.doClick(76,1593);
        }
    }

    @Override
    protected CoinDetailPresenter createPresenter() {
        return new CoinDetailPresenter();
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so it is cancelled here to stop it driving the view after
        // the page closes.
        if (taskMarkAnimator != null) {
            taskMarkAnimator.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Inflates a new popup each time and fills its two entries with the days not currently
     * selected. It anchors the popup to btDate and swaps the arrow icon, which the dismiss
     * listener restores.
     */
    private void showDateSelectPop() {
        View dateSelectView = LayoutInflater.from(this).inflate(R.layout.layout_date_pop,null);
        tvTop = dateSelectView.findViewById(R.id.pop_date_top);
        tvBottom = dateSelectView.findViewById(R.id.pop_date_bottom);
        // The popup is dismissed first, and then the day stored in the entry's tag by initDateView
        // is applied.
        tvTop.setOnClickListener(v -> {
            dateSelectPop.dismiss();
            dateClick(tvTop);
        });
        tvBottom.setOnClickListener(v -> {
            dateSelectPop.dismiss();
            dateClick(tvBottom);
        });
        initDateView();
        dateSelectPop = new RelativePopupWindow(this, dateSelectView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        // Runs on any dismissal, whether from a choice or an outside tap, and puts back the closed
        // arrow that initDateView replaced.
        dateSelectPop.setOnDismissListener(() -> btDate.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.mipmap.coin_detail_date_select),null));
        dateSelectPop.showOnAnchor(btDate, 2, 4, DisplayUtil.dip2px(7.0f),0);
    }

    /**
     * 状态栏
     */
    private void initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.16f)
                .init();
    }

    /**
     * Acts only when the tag is an Integer (0, -1 or -2). The analytics parameter is the absolute
     * value, so yesterday reports "1".
     */
    private void dateClick(TextView view) {
        if(view.getTag() instanceof Integer){
            dateType = (Integer) view.getTag();
            setDateText();
            switchDate();
            Map<String, String> params = new HashMap<>();
            params.put("type", "" + Math.abs(dateType));
            CountUtil.doClick(1, 1366, params);
        }
    }

    /**
     * Any dateType other than 0 or -1 falls to the day-before-yesterday label.
     */
    private void setDateText() {
        String message = "今天";
        if (dateType == 0) {
            message =  "今天";
        } else if (dateType == -1) {
            message =  "昨天";
        } else {
            message =  "前天";
        }
        btDate.setText(message);
    }

    /**
     * 日期选择里初始化条目数据
     *                   如果是今天 显示 -1：昨天；-2：前天
     *                   如果是昨天 显示 0：今天；-2：前天
     *                   如果是前天 显示 0：今天；-1：昨天
     */
    private void initDateView() {
        tvTop.setText(dateType == 0 ? "昨天" : "今天");
        // These tags are what dateClick reads back as the new dateType; for dateType -2 the
        // entries become today (0) and yesterday (-1).
        tvTop.setTag(dateType == 0 ? -1 : 0);
        tvBottom.setText(dateType == -2 ? "昨天" : "前天");
        tvBottom.setTag(dateType == -2 ? -1 : -2);
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + Math.abs(dateType));
        CountUtil.doShow(1, 1365, params);
        // Shows the open arrow while the popup is up.
        btDate.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.mipmap.coin_detail_date_select_up),null);
    }

    /**
     * Opens the cash route with from "1" when logged in; otherwise hands the same "1" to the
     * common service to handle the login-gated jump.
     */
    private void jumpCashActivity(Context context){
        try {
            if(UserUtils.isLogin()){
                ARouter.getInstance().build("/business/cash").withString("from", "1").navigation();
            }else{
                MeWidgetFactory.getInstance().getCommonService().jumpCashPageIfNeedLogin(context,"1");
            }
        }catch (Exception e){

        }
    }

    /**
     * Hides the list and shows the empty view until page 1 arrives, clears old rows and resets
     * load-more. pageIndex must be 1 before the request because getDetailListResult replaces rows
     * only on page 1 and appends otherwise.
     */
    private void switchDate() {
        coinRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        coinDetailAdapter.clear();
        coinRecyclerView.setAdapter(coinDetailAdapter);
        coinRecyclerView.loadMoreFinish(false, true);
        pageIndex = 1;
        mPresenter.requestDetailList(dateType, pageIndex);
    }

    /**
     * Raises pageIndex before requesting, so the response is handled as a later page and appended;
     * a failed page lowers it again.
     */
    private void loadMore() {
        pageIndex++;
        mPresenter.requestDetailList(dateType, pageIndex);
    }

    @Override
    public void getDetailResult(CoinDetailResponse coinDetailResponse) {
        if(dateType != 0 || coinDetailResponse == null || coinDetailResponse.getData() == null || coinDetailResponse.getData().getFlow() == null
                || coinDetailResponse.getData().getFlow().getList() == null || coinDetailResponse.getData().getFlow().getList().size() == 0){

           // With no flow in the detail response, or with a past day selected (the flow is today's),
           // a list already loaded for a past day (dateType
           // not 0) stays visible. Otherwise the empty view is shown.
           if(coinDetailAdapter.getCoinDetailData() != null && coinDetailAdapter.getCoinDetailData().size() > 0
                   && dateType != 0){
               coinRecyclerView.setVisibility(View.VISIBLE);
               emptyView.setVisibility(View.GONE);
           }else{
               coinRecyclerView.setVisibility(View.GONE);
               emptyView.setVisibility(View.VISIBLE);
           }

            // The chart receives null when the response, its data or its sums are missing or
            // empty.
            chartPresenter.getChartData(coinDetailResponse ==null || coinDetailResponse.getData() == null || coinDetailResponse.getData().getSums() == null
                    || coinDetailResponse.getData().getSums().size() == 0 ? null : coinDetailResponse.getData().getSums());
        }else{
            coinRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Today's flow from the summary response becomes page 1 of the list, so paging
            // restarts from it.
            coinDetailAdapter.setCoinDetailData(coinDetailResponse.getData().getFlow().getList());
            pageIndex = 1;
            coinRecyclerView.loadMoreFinish(false, true);
        }
        if (coinDetailResponse != null && coinDetailResponse.getData() != null) {
            CoinDetailResponse.Data data = coinDetailResponse.getData();
            // The shown balance adds the optional coins when showOptionCoin is set: cur 500 plus
            // optionCoin 120 shows 620, and 620 is also what gets converted to cash.
            long currCoin = data.getCur();
            boolean showOptionCoin = data.isShowOptionCoin();
            if (showOptionCoin) {
                currCoin += data.getOptionCoin();
            }
            relayQiCoin.setVisibility(showOptionCoin ? View.VISIBLE : View.GONE);
            ivDoTaskMark.setVisibility(showOptionCoin ? View.VISIBLE : View.GONE);
            tvWaitGet.setText(data.getOptionCoin() + "");
            tvBalance.setText(String.valueOf(currCoin));
            tvTodayCoin.setText(coinDetailResponse.getData().getToday() + "");
            tvTotalCoin.setText(coinDetailResponse.getData().getTotal() + "");
            // The cash text changes only when the response carries a rate. Above 10 it is cut to
            // an int, so 12.7 shows as 12 while 3.5 shows unchanged.
            double cash = CoinHelper.coinConvertToMoney(currCoin);
            if(data.getRate() != null){
                //如果转换成现金，大于10元，则取整数金额
                if(cash > 10){
                    tvConvrtMoney.setText(String.format("约%s元",(int)cash));
                }else{
                    tvConvrtMoney.setText(String.format("约%s元",cash));
                }
            }
            // The null check keeps a single animator even though every resume calls
            // requestDetailData again.
            if (showOptionCoin && taskMarkAnimator == null) {
                // Bobs the mark between -6 and 6 px on the y axis, one cycle per second, repeating
                // until the page is destroyed.
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivDoTaskMark, "translationY", -6, 6, -6);
                animator.setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.start();
                taskMarkAnimator = animator;
            }

            // Whenever the response has data, the chart is fed its sums here, whichever branch
            // above ran.
            chartPresenter.getChartData(coinDetailResponse.getData().getSums());
        }


    }

    @Override
    public void getDetailListResult(CoinDetailListResponse coinDetailListResponse) {
        // Drops a list response for a day other than the selected one, such as a late reply for
        // yesterday after switching back to today. A null response or null data still goes on.
        if (coinDetailListResponse != null && coinDetailListResponse.getData() != null &&
                coinDetailListResponse.getData().getDay() != dateType) {
            return;
        }
        // Page 1 replaces the rows or shows the empty view; later pages append to the list or end
        // paging.
        if (pageIndex == 1) {
            if (coinDetailListResponse == null || coinDetailListResponse.getData() == null ||
                    coinDetailListResponse.getData().getList() == null || coinDetailListResponse.getData().getList().size() == 0) {
                coinRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                coinRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                coinDetailAdapter.setCoinDetailData(coinDetailListResponse.getData().getList());
            }
        } else {
            // A failed later page shows the load error and lowers pageIndex: if page 3 fails,
            // pageIndex returns to 2 and the next loadMore asks for page 3 again.
            if (coinDetailListResponse == null || coinDetailListResponse.getData() == null) {
                coinRecyclerView.loadMoreError(-10000, "加载更多失败");
                pageIndex--;
            } else if (coinDetailListResponse.getData().getList() == null ||
                    coinDetailListResponse.getData().getList().size() <= 0) {
                // An empty later page sets hasMore to false, which stops further load-more from
                // the list footer.
                coinRecyclerView.loadMoreFinish(false, false);
            } else {
                coinDetailAdapter.addData(coinDetailListResponse.getData().getList());
                coinRecyclerView.loadMoreFinish(false, true);
            }
        }
    }


    /**
     * Starts loadMore 150 ms after the recycler asks for more, posted on the recycler view.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            coinRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            }, 150);
        }
    };

    /**
     * Delivered on the main thread. Only a successful login resets to today and page 1 and fetches
     * the summary again. The view reset runs only once the views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (event.isLoginOk()) {
            dateType = 0;
            pageIndex = 1;
            mPresenter.requestDetailData();
            if (coinRecyclerView != null) {
                btDate.setText("今天");
                coinRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                coinDetailAdapter.clear();
                coinRecyclerView.setAdapter(coinDetailAdapter);
                coinRecyclerView.loadMoreFinish(false, true);
            }
        }
    }


    /**
     * Any OnDestroyPageEvent closes this page, whatever state it is in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyPageEvent(OnDestroyPageEvent event) {
        finish();
    }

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

    /**
     * IChartUI callback; the list goes to the chart view unchanged.
     */
    @Override
    public void showChartData(List<ChartDataInfo> chartDataList) {

        lineXChartView.setDataSet(chartDataList);
    }
}
