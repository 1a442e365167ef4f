/*
 * Runs the cash-withdrawal page. It shows the coin balance, lists withdrawal amounts in a "small"
 * widget and a "normal" widget plus older activity tiles, lets the user pick Alipay (1), WeChat
 * (2) or QQ (3), binds that account, and submits the withdrawal. initViews wires the views.
 * initData creates CashPresenter and applies the current payment choice. onCreate, onResume,
 * EventBus events and dialog closes ask the presenter for withdrawal info, which comes back
 * through onSuccessWithDrawalInfo. Taps update the shared selection fields (selectWithDrawAmount,
 * selectCashId, cashModule, amountType, type), which cashCommit checks before obtainCash asks the
 * presenter to pay out.
 */
package com.business.getcash;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.business.R;
import com.business.modle.AliResponse;
import com.business.ui.PopWindowsAppUtils;
import com.business.widget.DownAppDialog;
import com.business.widget.WithDrawalWidget;
import com.business.withdrawals.CashApkStatus;
import com.business.withdrawals.CashModuleType;
import com.business.withdrawals.CashPresenter;
import com.business.withdrawals.ICashView;
import com.business.withdrawals.OnReceiverOtherApkListener;
import com.business.withdrawals.OnRefreshWithDrawalDataEvent;
import com.business.withdrawals.OnRequestCpaEvent;
import com.business.withdrawals.OnRequestTongWanEvent;
import com.business.withdrawals.WithDrawalAmountAdapter;
import com.jk.lgxs.LoginXShare;

import common.ConvertApp;
import common.biz.ServiceManager;
import common.biz.service.FastAppComService;
import common.support.ProxyTransit;
import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.model.ActivitiesStatus;
import common.support.model.BaseResponse;
import common.support.model.BindsInfo;
import common.support.model.LoginAccountItem;
import common.support.model.UserTask;
import common.support.model.cash.CashChange;
import common.support.model.config.ParameterConfig;
import common.support.model.config.WithDrawAmounts;
import common.support.model.cpc.ApkListData;
import common.support.model.cpc.CPCAppList;
import common.support.model.cpc.CPCData;
import common.support.model.event.CashEvent;
import common.support.model.event.DoubleCardUsedEvent;
import common.support.model.response.BindAccountResponse;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.route.ARouterManager;
import common.support.tools.DialogUtil;
import common.support.utils.AnimationUtils;
import common.support.utils.AppUtils;
import common.support.utils.BindUtil;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DownloadUtil;
import common.support.utils.NumberTypefaceHelper;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.loading.LoadingDialog;
import common.support.widget.scroll.ParallaxScrollView;
import common.support.widget.ticker.TickerView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under an ARouter path. It implements the click, dialog-close, presenter-view and
 * amount-widget callbacks, so every result from the widgets, the download dialog and CashPresenter
 * lands back in this activity.
 */
@Route(path = "/business/cash")
public class CashActivity extends BaseActivity implements View.OnClickListener, DownAppDialog.OnClickCloseListener, ICashView,
        WithDrawalAmountAdapter.IAmountClickItem, WithDrawalAmountAdapter.IAmountStatus
{
    /**
     * Widget for module CASH_MODULE_SMALL amounts. It is the only widget registered for apk status
     * callbacks, so onAmountStatus reflects its items alone.
     */
    private WithDrawalWidget smallWithDrawal;
    /**
     * Widget for CASH_MODULE_NORMAL amounts. Its visibility also gates the new-user guide in
     * handleGuide.
     */
    private WithDrawalWidget changGuiWithDrawal;
    /**
     * Last amount tapped in either widget, set by onCashSelectItem. cashCommit stops with a toast
     * while it is null, and updateLocalSelectWithDrawAmount refreshes its apk fields in place
     * after each reload.
     */
    private WithDrawAmounts selectWithDrawAmount;
    /**
     * Read only by initWithDraw, and only when that method's argument is 5.
     */
    private List<WithDrawAmounts> withDrawAmounts;
    /**
     * Set from the tapped amount's own type in onCashSelectItem and sent as a string to getCash by
     * obtainCash.
     */
    private int amountType; //提现金额类型 1：零钱提现，2：活动提现，3：小额提现
    private int eTkType;
    /**
     * Loaded from the "cash_is_show_n_p_g" preference in handleGuide. Once that preference is
     * true, the guide is never shown again.
     */
    private boolean isShowNesRedGuide; //是否已经展示了，从新手提现界面的提现按钮，新人专享引导
    /**
     * Filled from the "c_to_np_url" intent extra in handleGuide. When it is empty,
     * onCashSelectItem falls back to Urls.getNewsPUrl().
     */
    public String newsPWebUrl; //从新手提现界面点击近期收益或去提现传递过来的，新手提现Url
    /**
     * Copied from CPCData on every successful withdrawal-info load, together with the message
     * below.
     */
    private boolean smallWithdrawCheck;
    private String smallWithdrawCheckMsg;

    @Override
    public int getContentView()
    {
        return R.layout.activity_getcash;
    }

    @Override
    public void titleBarLeftClick()
    {
        finish();
    }

    /**
     * The right title button opens the withdrawal rules dialog and logs the click.
     */
    @Override
    public void titleBarRightClick()
    {
        showRuleDialog();
        CountUtil.doClick(BaseApp.getContext(), 2, 134);
    }

    /**
     * Created in initViews. Every path that dismisses it checks isShowing first, so a dismiss with
     * no dialog open does nothing.
     */
    LoadingDialog loadingDialog;
    /**
     * Created only in initData. onCreate and onResume dereference it, so initData must already
     * have run when they do.
     */
    CashPresenter cashPresenter;
    /**
     * Compared with the "news_p_gudie_k" intent extra in handleGuide. Only an exact match can
     * trigger the guide overlay.
     */
    public static final String NEWS_P_RED = "newPred";

    @Override
    public void initViews()
    {
        // The number typeface may be null. In that case both tickers keep their default font.
        Typeface typeface = NumberTypefaceHelper.getTypeface(this);
        setStatusbarDarkMode();
        setTitleText("我要提现");
        setRightText("提现说明");
        loadingDialog = new LoadingDialog(CashActivity.this);
        cashGlod = (TickerView) findViewById(R.id.cashGlod);
        cashNumber = (TickerView) findViewById(R.id.cashNumber);
        layoutPaymentTip = (RelativeLayout) findViewById(R.id.layoutPaymentTip);
        cashSubmit = (TextView) findViewById(R.id.cashSubmit);
        withDrawHistoryTv = (TextView) findViewById(R.id.withDrawHistoryTv);
        cashExpandableScrollView = (ParallaxScrollView) findViewById(R.id.cashExpandableScrollView);
        withDrawHistoryTv.setOnClickListener(this);
        if (null != typeface)
        {
            cashGlod.setTypeface(typeface);
            cashNumber.setTypeface(typeface);
        }

        smallWithDrawal = findViewById(R.id.smallWithDrawal);
        changGuiWithDrawal = findViewById(R.id.changGuiWithDrawal);
        // Both widgets report taps to onCashSelectItem, which works out which module was tapped
        // from its cashType argument.
        smallWithDrawal.setAmountItemClick(this);
        changGuiWithDrawal.setAmountItemClick(this);
        // Only the small widget reports apk status, which drives the block icon in onAmountStatus.
        smallWithDrawal.setAmountStatus(this);

        payAccountTv = (TextView) findViewById(R.id.payAccountTv);
        layoutPaymentBindedTip = (RelativeLayout) findViewById(R.id.layoutPaymentBindedTip);
        hdConstraintLayout = findViewById(R.id.hdConstraintLayout);
        //活动开始
        activiteItemStatus0 = (RelativeLayout) findViewById(R.id.activiteItemStatus0);
        activiteItemLL1 = (LinearLayout) findViewById(R.id.activiteItemLL1);
        activiteCashMoney1 = (TextView) findViewById(R.id.activiteCashMoney1);
        activiteCashNumber1 = (TextView) findViewById(R.id.activiteCashNumber1);

        activiteItemStatus2 = (LinearLayout) findViewById(R.id.activiteItemStatus2);
        activiteCashMoney2 = (TextView) findViewById(R.id.activiteCashMoney2);
        activiteCashNumber2 = (TextView) findViewById(R.id.activiteCashNumber2);
        //活动结束

        //小额开始
        smallStatus0 = (RelativeLayout) findViewById(R.id.smallStatus0);
        smallCash = (TextView) findViewById(R.id.smallCash);

        smallStatus1 = (LinearLayout) findViewById(R.id.smallStatus1);
        smallCashMoney1 = (TextView) findViewById(R.id.smallCashMoney1);
        smallCashNumber1 = (TextView) findViewById(R.id.smallCashNumber1);

        smallStatus2 = (RelativeLayout) findViewById(R.id.smallStatus2);
        smallCashMoney2 = (TextView) findViewById(R.id.smallCashMoney2);
        smallCashNumber2 = (TextView) findViewById(R.id.smallCashNumber2);
        //小额结束

        cashLayout = (LinearLayout) findViewById(R.id.cashLayout);

        blockIconIv = (ImageView) findViewById(R.id.blockIconIv);

        tvPaymentTip = (TextView) findViewById(R.id.tvPaymentTip);

        aliPaymentLayout = findViewById(R.id.aliPaymentLayout);
        aliPayment = findViewById(R.id.aliPayment);

        wxPaymentLayout = findViewById(R.id.wxPaymentLayout);
        wxPayment = findViewById(R.id.wxPayment);

        qqPaymentLayout = findViewById(R.id.qqPaymentLayout);
        qqPayment = findViewById(R.id.qqPayment);
        cashStubGuide = findViewById(R.id.cashStubGuide);

        // Payment tiles go through onClick, which maps each tile to selectItem with 1, 2 or 3.
        aliPaymentLayout.setOnClickListener(this);
        wxPaymentLayout.setOnClickListener(this);
        qqPaymentLayout.setOnClickListener(this);
        // Both tickers roll downward when initGoldInfo later sets new values.
        cashGlod.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        cashNumber.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        // The submit button starts out enabled. Only checkTwoActivities disables it, and only
        // after a rejected check.
        setCashSubmitBtnAble();
    }

    //设置提现按钮可用状态
    public void setCashSubmitBtnAble()
    {
        cashSubmit.setBackgroundResource(R.drawable.shape_able_btn_bg_fast);
        cashSubmit.setTextColor(getResources().getColor(R.color.white));
        cashSubmit.setOnClickListener(this);
    }

    //设置提现按钮不可用状态
    public void setCashSubmitBtnUnable()
    {
        cashSubmit.setBackgroundResource(R.drawable.shape_cash_unable_bg);
        cashSubmit.setTextColor(getResources().getColor(R.color.txt_999999));
        cashSubmit.setOnClickListener(null);
    }

    /**
     * 初始化支付宝支付方式
     */
    private void initAliControl(final int type)
    {
        BindsInfo bindsInfo = cashPresenter.getPayBindInfo(type);
        if (null == bindsInfo)
        {
            tvPaymentTip.setText("您还未绑定支付宝帐号～");
            // The loading dialog opened here is closed in AuthAsyncTask.onPostExecute, or when
            // the pay token request fails.
            layoutPaymentTip.setOnClickListener(view -> {
                // onPaymentBind requests a pay token. onGetPayTokenSuccess then runs
                // AuthAsyncTask, which finally calls requestBind.
                loadingDialog.show();
                onPaymentBind();
                CountUtil.doClick(BaseApp.getContext(), 2, 135);

            });
            layoutPaymentTip.setVisibility(View.VISIBLE);
            layoutPaymentBindedTip.setVisibility(View.GONE);
        }
        else
        {
            layoutPaymentTip.setVisibility(View.GONE);
            layoutPaymentBindedTip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bindsInfo.nickName))
            {
                payAccountTv.setText("支付宝帐号已绑定");
            }
            else
            {
                payAccountTv.setText("提现支付宝帐号：" + bindsInfo.nickName);
            }
        }
        aliPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_frame_alipay_select_bg);
        aliPayment.setImageResource(R.mipmap.ic_h_zfb);

        wxPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
        wxPayment.setImageResource(R.mipmap.ic_h_wx);

        qqPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
        qqPayment.setImageResource(R.mipmap.ic_h_qq);
        this.type = 1;
    }

    /**
     * 初始化微信支付方式
     */
    private void initWxControl(final int type)
    {
        BindsInfo bindsInfo = cashPresenter.getPayBindInfo(type);
        if (null == bindsInfo)
        {
            tvPaymentTip.setText("您还未绑定微信帐号～");
            layoutPaymentTip.setOnClickListener(view -> {
                // Checks for the WeChat package by name before starting the bind.
                if (AppUtils.isInstalledApk(this, "com.tencent.mm"))
                {
                    // The two ProxyTransit flags are set before bindForCash starts the
                    // authorization.
                    ProxyTransit.setIsFromWXShare(false);
                    ProxyTransit.setIsFromCash(true);
                    BindUtil.bindForCash(2, CashActivity.this, new BindUtil.OnAuthCertification()
                    {
                        @Override
                        public void onAuth(String authCode)
                        {
                            // An empty auth code, or a presenter already released, sends no bind
                            // request.
                            if (!TextUtils.isEmpty(authCode) && null != cashPresenter)
                            {
                                cashPresenter.requestBind(authCode, String.valueOf(CashActivity.this.type));
                            }
                        }
                    });
                }
                else
                {
                    ToastUtils.showCustomToast(CashActivity.this, "微信未安装");
                }

            });
            layoutPaymentTip.setVisibility(View.VISIBLE);
            layoutPaymentBindedTip.setVisibility(View.GONE);
        }
        else
        {
            layoutPaymentTip.setVisibility(View.GONE);
            layoutPaymentBindedTip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bindsInfo.nickName))
            {
                payAccountTv.setText("微信帐号已绑定");
            }
            else
            {
                payAccountTv.setText("提现微信帐号：" + bindsInfo.nickName);
            }
        }
        aliPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
        aliPayment.setImageResource(R.mipmap.ic_h_zfb);

        wxPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_frame_wx_select_bg);
        wxPayment.setImageResource(R.mipmap.ic_h_wx);
        qqPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
        qqPayment.setImageResource(R.mipmap.ic_h_qq);
        this.type = 2;
    }

    /**
     * 初始化QQ支付方式
     */
    private void initQqControl(final int type)
    {
        BindsInfo bindsInfo = cashPresenter.getPayBindInfo(type);
        if (null == bindsInfo)
        {
            tvPaymentTip.setText("您还未绑定QQ帐号～");
            layoutPaymentTip.setOnClickListener(view -> cashPresenter.qqBind());
            layoutPaymentTip.setVisibility(View.VISIBLE);
            layoutPaymentBindedTip.setVisibility(View.GONE);
        }
        else
        {
            layoutPaymentTip.setVisibility(View.GONE);
            layoutPaymentBindedTip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bindsInfo.nickName))
            {
                payAccountTv.setText("QQ帐号已绑定");
            }
            else
            {
                payAccountTv.setText("提现QQ帐号：" + bindsInfo.nickName);
            }
        }

        aliPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
        aliPayment.setImageResource(R.mipmap.ic_h_zfb);

        wxPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
        wxPayment.setImageResource(R.mipmap.ic_h_wx);

        qqPaymentLayout.setBackgroundResource(R.drawable.shape_cash_grid_item_frame_qq_select_bg);
        qqPayment.setImageResource(R.mipmap.ic_h_qq);
        this.type = 3;

    }

    /**
     * 支付方式切换选择
     */
    public void selectItem(int type)
    {
        switch (type)
        {
            case 1:
                initAliControl(type);
                break;
            case 2:
                initWxControl(type);
                break;
            case 3:
                initQqControl(type);
                break;
        }
    }

    /**
     * Starts at 2, so the first initData highlights WeChat. Example: initData calls selectItem(2),
     * then initWxControl, which sets type back to 2.
     */
    int type = 2;

    @Override
    public void initData()
    {
        if (cashPresenter == null)
            cashPresenter = new CashPresenter(this);
        cashPresenter.initGoldInfo();
        selectItem(type);
    }

    /**
     * Builds CashChange rows from the config list, or from the cached list when the argument is 5.
     * Type 2 rows become the activity change and type 3 rows the small change, and both are kept
     * from the last build when the argument is 5. All other rows are normal amounts. An earlier
     * selection survives when its id is still present. Otherwise the first normal row is selected.
     */
    @Deprecated
    private void initWithDraw(int amountTypeTemp)
    {
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig != null)
        {
            List<WithDrawAmounts> withDrawAmounts = null;
            if (amountTypeTemp == 5 && this.withDrawAmounts != null)
            {
                withDrawAmounts = this.withDrawAmounts;
            }
            else
            {
                withDrawAmounts = parameterConfig.withdrawAmounts;
            }

            if (withDrawAmounts != null && withDrawAmounts.size() > 0)
            {
                List<CashChange> beans = new ArrayList<>();
                for (int i = 0; i < withDrawAmounts.size(); i++)
                {
                    WithDrawAmounts withDrawAmount = withDrawAmounts.get(i);
                    CashChange change = new CashChange();
                    change.setId(withDrawAmount.id);
                    // Amounts are decimal strings. A non-numeric value throws
                    // NumberFormatException and stops the whole build.
                    change.setCash(Double.parseDouble(withDrawAmount.amount));
                    change.setSelected(false);
                    // The coin count is formatted with grouping, so 12000 coins shows as "12,000".
                    change.setChangeNumber(new DecimalFormat(",###").format(CoinHelper.moneyConvertToCoin(change.getCash())));
                    change.setType(withDrawAmount.type);

                    // Matching on id keeps the user's choice across rebuilds. The matched new
                    // object replaces the old cashChange.
                    if (cashChange != null && change.id.equals(cashChange.id))
                    {
                        selectCashId = change.id;
                        cashChange = change;
                        change.setSelected(true);
                    }

                    if (withDrawAmount.type == 2)
                    {
                        if (amountTypeTemp != 5)
                        {
                            activiteCashChange = change;
                        }
                    }
                    else if (withDrawAmount.type == 3)
                    {
                        if (amountTypeTemp != 5)
                        {
                            smallCashChange = change;
                        }
                    }
                    else
                    {
                        beans.add(change);
                    }
                }
                setActiviteData(activiteCashChange);
                // The first normal row becomes selected only when nothing was matched above.
                // selectCashId still takes its id whenever any normal row exists.
                if (beans.size() > 0)
                {
                    selectCashId = beans.get(0).id;
                    if (cashChange == null)
                    {
                        cashChange = beans.get(0);
                        beans.get(0).setSelected(true);
                    }
                }
                setSmallData(smallCashChange);
                cashExpandableScrollView.smoothScrollTo(0, 0);
                setAllActiviteStatus();
                if (cpcAppList != null)
                {
                    // The preference key is "task_app_open_file_" plus a task name derived from
                    // the app URL. True shows the block icon, false hides it.
                    if ((boolean) SPUtils.get(CashActivity.this, "task_app_open_file_" + DownloadUtil.getTaskSerName(cpcAppList.getUrl()), false))
                    {
                        blockIconIv.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        blockIconIv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Deprecated
    private void setAllActiviteStatus()
    {
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        ActivitiesStatus status = UserUtils.getActivitiesObject();
        if (parameterConfig != null)
        {
            // Each switch counts as open only when its config flag is 1 and BaseApp has no pending
            // download task for it.
            boolean isOpen30 = parameterConfig.thirtyCentStatus == 1 && BaseApp.getContext().getDownAppUserTaskForSmallAct() == null;
            boolean isOpen2 = parameterConfig.twoStatus == 1 && BaseApp.getContext().getDownAppUserTaskForTwoAct() == null;

            if ((isOpen30 && isOpen2) || (activiteCashChange == null && smallCashChange == null))
            {
                hdConstraintLayout.setVisibility(View.GONE);
            }

            if (BaseApp.getContext().getDownAppUserTaskForTwoAct() == null && status != null && status.getTwoStatus() != 4)
            {
                activiteItemStatus0.setVisibility(View.INVISIBLE);
                activiteItemLL1.setVisibility(View.GONE);
                activiteItemStatus2.setVisibility(View.GONE);
            }
        }
    }

    @Deprecated
    private void setActiviteData(CashChange activiteCashChange)
    {
        if (activiteCashChange != null)
        {
            hdConstraintLayout.setVisibility(View.VISIBLE);
            ActivitiesStatus activitiesObject = UserUtils.getActivitiesObject();
            if (activitiesObject != null)
            {
                if (activitiesObject.getTwoStatus() == 1)
                {
                    activiteItemStatus0.setVisibility(View.VISIBLE);
                    activiteItemLL1.setVisibility(View.GONE);
                    activiteItemStatus2.setVisibility(View.GONE);
                    activiteItemStatus0.setOnClickListener(this);
                }
                else if (activitiesObject.getTwoStatus() == 2)
                {
                    activiteItemStatus0.setVisibility(View.GONE);
                    activiteItemLL1.setVisibility(View.VISIBLE);
                    activiteItemStatus2.setVisibility(View.GONE);
                    activiteItemLL1.setOnClickListener(this);
                    activiteCashMoney1.setText(activiteCashChange.getCash() + "元");
                    activiteCashNumber1.setText("抵" + activiteCashChange.getChangeNumber() + "金币");
                    // In status 2 the selection is taken from the small change, not the activity
                    // change, before the server check runs.
                    selectCashId = smallCashChange.id;
                    cashChange = smallCashChange;
                    checkTwoActivities();
                }
                else if (activitiesObject.getTwoStatus() == 4)
                {
                    activiteItemStatus0.setVisibility(View.GONE);
                    activiteItemLL1.setVisibility(View.GONE);
                    activiteItemStatus2.setVisibility(View.VISIBLE);
                    activiteItemStatus2.setOnClickListener(this);
                    activiteCashMoney2.setText(activiteCashChange.getCash() + "元");
                    activiteCashNumber2.setText("抵" + activiteCashChange.getChangeNumber() + "金币");
                    activiteItemStatus2.setBackgroundResource(R.drawable.shape_cash_spicel_grid_item_unselect_bg);
                    activiteCashMoney2.setTextColor(getResources().getColor(R.color.txt_444444));
                    activiteCashNumber2.setTextColor(getResources().getColor(R.color.txt_999999));
                }
                else
                {
                    activiteItemStatus0.setVisibility(View.GONE);
                    activiteItemLL1.setVisibility(View.GONE);
                    activiteItemStatus2.setVisibility(View.VISIBLE);
                    activiteItemStatus2.setOnClickListener(this);
                    activiteCashMoney2.setText(activiteCashChange.getCash() + "元");
                    activiteCashNumber2.setText("抵" + activiteCashChange.getChangeNumber() + "金币");
                }
            }
            else
            {
                activiteItemStatus0.setVisibility(View.GONE);
                activiteItemLL1.setVisibility(View.GONE);
                activiteItemStatus2.setVisibility(View.GONE);
            }
        }
        else
        {
            activiteItemStatus0.setVisibility(View.GONE);
            activiteItemLL1.setVisibility(View.GONE);
            activiteItemStatus2.setVisibility(View.GONE);
        }
    }

    @Deprecated
    private void setSmallData(CashChange smallCashChange)
    {
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig != null)
        {
            boolean isOpen30 = parameterConfig.thirtyCentStatus == 1
                    && BaseApp.getContext().getDownAppUserTaskForSmallAct() == null;
            if (smallCashChange == null || isOpen30)
            {
                smallStatus0.setVisibility(View.GONE);
                smallStatus1.setVisibility(View.GONE);
                smallStatus2.setVisibility(View.GONE);
                cashLayout.setVisibility(View.INVISIBLE);
            }
            else
            {
                hdConstraintLayout.setVisibility(View.VISIBLE);
                ActivitiesStatus activitiesObject = UserUtils.getActivitiesObject();
                if (activitiesObject != null)
                {
                    if (activitiesObject.getThirtyCentStatus() == 1)
                    {
                        smallStatus0.setVisibility(View.VISIBLE);
                        smallCash.setText(smallCashChange.getCash() + "元");

                        smallStatus1.setVisibility(View.GONE);
                        smallStatus2.setVisibility(View.GONE);

                        cashLayout.setVisibility(View.GONE);

                        smallStatus0.setOnClickListener(this);
                    }
                    else if (activitiesObject.getThirtyCentStatus() == 2)
                    {
                        smallStatus0.setVisibility(View.GONE);
                        smallStatus1.setVisibility(View.VISIBLE);
                        smallStatus2.setVisibility(View.GONE);

                        cashLayout.setVisibility(View.GONE);

                        smallStatus1.setOnClickListener(this);
                        smallCashMoney1.setText(smallCashChange.getCash() + "元");
                        smallCashNumber1.setText("抵" + smallCashChange.getChangeNumber() + "金币");
                        selectCashId = smallCashChange.id;
                        cashChange = smallCashChange;
                        checkTwoActivities();
                    }
                    else
                    {
                        smallStatus0.setVisibility(View.GONE);
                        smallStatus1.setVisibility(View.GONE);
                        smallStatus2.setVisibility(View.GONE);
                        cashLayout.setVisibility(View.INVISIBLE);
                        smallStatus2.setOnClickListener(this);
                        smallCashMoney2.setText(smallCashChange.getCash() + "元");
                        smallCashNumber2.setText("抵" + smallCashChange.getChangeNumber() + "金币");
                    }
                }
                else
                {
                    smallStatus0.setVisibility(View.GONE);
                    smallStatus1.setVisibility(View.GONE);
                    smallStatus2.setVisibility(View.GONE);
                    cashLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Alipay user id from a successful AuthAsyncTask. It is passed to getCash, and both Alipay
     * failure paths reset it to "".
     */
    private String aliUserId;//非请求服务器返回的成功id
    private CPCAppList cpcAppList;//点击后的app的合集
    /**
     * A numeric id string. onSuccessWithDrawalInfo parses it with Integer.parseInt, and
     * checkTwoActivities substitutes "8" when it is empty.
     */
    private String selectCashId;//当前item 选中的id
    /**
     * Target of checkTwoActivities. When it is null as a response arrives, the response is
     * ignored.
     */
    private CashChange cashChange;//当前item 选中的值
    private CashChange activiteCashChange;//活动提现额度
    private CashChange smallCashChange;//小额提现额度
    List<WithDrawAmounts> smallWithDrawAmount; //小额提现
    private UserTask userTask;
    /**
     * One of the CashModuleType constants, set from cashType in onCashSelectItem. It decides which
     * list refreshes the selected amount and which branch cashCommit takes.
     */
    private int cashModule; //从哪个阶段提现 1:小额 2:常规
    private boolean canCashNow = true;

    /**
     * Maps the payment type to the "type" field of bind analytics. 1 to 3 map to themselves and
     * anything else gives -1.
     */
    private int getLogType()
    {
        switch (type)
        {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Opens the payment dialog for the current type and selected amount. If the chosen account is
     * already bound, getCash receives payType, amountType, selectCashId and aliUserId. Otherwise
     * the bind for that payType starts instead: 1 goes through the Alipay token flow, 3 through
     * the presenter's QQ bind, and any other value through WeChat. Callers reach this only after
     * cashCommit's null check, because the amount is parsed unconditionally.
     */
    private void obtainCash()
    {
        CountUtil.doShow(2, 517);
        DialogUtil.payDialog(CashActivity.this, (int payType, boolean isAlreadyBind) -> {
            if (isAlreadyBind)
            {
                CountUtil.doClick(2, 706);
                // Every argument is sent as a string. aliUserId may be null or "" when no Alipay
                // auth has succeeded.
                cashPresenter.getCash(String.valueOf(payType), String.valueOf(amountType), selectCashId, aliUserId);
            }
            else
            {
                if (payType == 1)
                {
                    onPaymentBind();
                }
                else if (payType == 3)
                {
                    cashPresenter.qqBind();
                }
                else
                {
                    if (AppUtils.isInstalledApk(CashActivity.this, "com.tencent.mm"))
                    {
                        ProxyTransit.setIsFromWXShare(false);
                        ProxyTransit.setIsFromCash(true);
                        BindUtil.bindForCash(2, CashActivity.this, new BindUtil.OnAuthCertification()
                        {
                            @Override
                            public void onAuth(String authCode)
                            {
                                if (!TextUtils.isEmpty(authCode) && null != cashPresenter)
                                {
                                    // Binds with the payType chosen in the dialog, not with the
                                    // page's type field that initWxControl uses.
                                    cashPresenter.requestBind(authCode, String.valueOf(payType));
                                }
                            }
                        });
                    }
                    else
                    {
                        ToastUtils.showCustomToast(CashActivity.this, "微信未安装");
                    }
                }
            }
        }, type, Double.parseDouble(selectWithDrawAmount.amount));
    }

    /**
     * Checks run in order. There must be a selected amount, and it must not be a locked three-day
     * amount or a small amount still waiting to open. Then the balance must cover it. Normal and
     * activity amounts go straight to obtainCash. Small amounts first go through their app task:
     * opened apps cash out, unopened tasks show the download dialog, and the remaining cases defer
     * to the presenter.
     */
    private void cashCommit()
    {
        CountUtil.doClick(2, 515);
        if (null == selectWithDrawAmount)
        {
            ToastUtils.showToast(CashActivity.this, "请选择提现金额");
            return;
        }
        // A three-day amount whose threeDayStatus is 0 counts as no selection, which matches
        // onCashSelectItem sending such taps to another page.
        if (selectWithDrawAmount.type == WithDrawalAmountAdapter.THREE_AMOUNT && selectWithDrawAmount.threeDayStatus == 0)
        {
            ToastUtils.showToast(CashActivity.this, "请选择提现金额");
            return;
        }

        if (cashModule == CashModuleType.CASH_MODULE_SMALL
                && selectWithDrawAmount.apkStatus == CashApkStatus.apk_waitopn)
        {
            ToastUtils.showToast(CashActivity.this, "请等待开启后再提现吧");
            return;
        }
        // With no stored account object, the method ends with no toast and no request.
        LoginAccountItem accountItem = UserUtils.getAccountObject();
        if (accountItem != null)
        {
            // The balance is a coin count as a string. It is converted to money before the
            // comparison. Example: if it converts to 0.5 and the amount is "1", the no-coin popup
            // shows and nothing is submitted.
            int balance = Integer.valueOf(accountItem.getBalance());
            double balanceD = CoinHelper.coinConvertToMoney(balance);
            // An empty amount counts as 0, so any non-negative balance passes the comparison.
            double selectMoneyD = Double.parseDouble(TextUtils.isEmpty(selectWithDrawAmount.amount) ? "0" : selectWithDrawAmount.amount);
            if (balanceD >= selectMoneyD)
            {
                if (cashModule == CashModuleType.CASH_MODULE_SMALL)
                {
                    //小额提现
                    if (selectWithDrawAmount.apkStatus == CashApkStatus.apk_opend)
                    {
                        obtainCash();
                        return;
                    }
                    ApkListData currentApk = selectWithDrawAmount.currentApk;
                    // Only a started task with a known apk is considered here. Undownloaded
                    // amounts skip straight to checkTaskStatus.
                    if (selectWithDrawAmount.apkStatus != CashApkStatus.apk_undownload && currentApk != null)
                    {
                        //存在正在进行的任务
                        String apkOpenedKey = "task_app_open_file_" + currentApk.packageName;
                        // The same preference prefix as initWithDraw, keyed by package name. True
                        // means the app has been opened, so cashing out is allowed.
                        boolean isCanCash = (Boolean) SPUtils.get(BaseApp.getContext(), apkOpenedKey, false);
                        if (currentApk.id != 0)
                        {
                            //存在有任务
                            if (!isCanCash)
                            {
                                //没有运行过
                                currentApk.amountId = Integer.parseInt(selectWithDrawAmount.id);
                                currentApk.source = 1;
                                showApkDownLoadDialog(currentApk);
                                return;
                            }
                            else
                            {
                                obtainCash();
                                return;
                            }
                        }
                        else
                        {
                            if (!TextUtils.isEmpty(currentApk.packageName))
                            {
                                // Tasks with id 0 are routed by source. Source 2 is handled by the
                                // presenter and always returns here. Source 3 and any other source
                                // fall through to checkTaskStatus.
                                switch (currentApk.source)
                                {
                                    case 2://2 是同玩
                                        //处理同玩
                                        boolean needCancelCurrentTask = cashPresenter.handleTongWanAppTask(selectWithDrawAmount);
                                        if (!needCancelCurrentTask)
                                        {
                                            ToastUtils.showToast(CashActivity.this, "请等待开启后再提现吧");
                                        }
                                        return;
                                    case 3://cpa不在这里处理
                                        break;
                                }
                            }
                        }
                    }

                    //上述任务都没有时，检查该金额的任务状态
                    boolean cancelCurTask = cashPresenter.checkTaskStatus(selectWithDrawAmount);
                    if (!cancelCurTask)
                    {
                        ToastUtils.showToast(CashActivity.this, "请等待该金额开启后再提现吧");
                    }

                }
                else
                {
                    //其他提现，常规或者活动等
                    obtainCash();
                }
            }
            else
            {
                CountUtil.doShow(2, 516);
                PopWindowsAppUtils.showNoGlodChange(this);
            }

        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == cashSubmit)
        {
            cashCommit();
        }
        else if (v == withDrawHistoryTv)
        {
            ARouterManager.gotoCashListActivity(this);
            CountUtil.doClick(BaseApp.getContext(), 2, 18);
        }
        else if (v == activiteItemStatus0)
        {//待提现状态0
            CountUtil.doClick(2, 127);
            // One UserTask object is reused for both entry tiles. Each tap overwrites every field
            // it sets.
            if (userTask == null)
            {
                userTask = new UserTask();
            }
            userTask.form = "2";
            userTask.code = "D_NEW_RECOMMEND_APP_TWO";
            userTask.url = "https://static.cash-app.example/wap/prod/game/index.html#/withdrawal_step2";
            userTask.name = "App推荐";
            userTask.id = 89;
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(this, userTask);
        }
        else if (v == activiteItemLL1)
        {//待提现状态1
            selectCashId = activiteCashChange.id;
            cashChange = activiteCashChange;
            checkTwoActivities();
        }
        else if (v == activiteItemStatus2)
        {//待提现状态2
            selectCashId = activiteCashChange.id;
            cashChange = activiteCashChange;
            checkTwoActivities();
        }
        else if (v == smallStatus0)
        {
            CountUtil.doClick(2, 253);
            if (userTask == null)
            {
                userTask = new UserTask();
            }
            userTask.form = "2";
            userTask.code = "D_NEW_RECOMMEND_APP";
            userTask.url = "https://static.cash-app.example/wap/prod/game/index.html#/withdrawal_step1";
            userTask.name = "App推荐";
            userTask.id = 79;
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(this, userTask);
        }
        else if (v == smallStatus1)
        {
            selectCashId = smallCashChange.id;
            cashChange = smallCashChange;
            checkTwoActivities();
        }
        else if (v == smallStatus2)
        {
            selectCashId = smallCashChange.id;
            cashChange = smallCashChange;
            checkTwoActivities();
        }

        else if (v == aliPaymentLayout)
        {
            selectItem(1);
        }
        else if (v == wxPaymentLayout)
        {
            selectItem(2);
        }
        else if (v == qqPaymentLayout)
        {
            selectItem(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LoginXShare.getInstance(BaseApp.getContext()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server whether the current cashChange may be withdrawn, sending its id. For small
     * changes (type 3), code 200 enables the button and highlights the small tile. For activity
     * changes (type 2), code 200 highlights the activity tile instead. A rejection with data
     * clears cashChange, disables the button and shows the server message. A rejection without
     * data only shows a toast. Other types are ignored.
     */
    private void checkTwoActivities()
    {
        CQRequestTool.checkTwoActivities(this, BindAccountResponse.class, new NetUtils.OnPostNetDataListener()
        {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params)
            {
                params.put("withdrawId", TextUtils.isEmpty(selectCashId) ? "8" : selectCashId);
                return params;
            }

            @Override
            public void onSuccess(Object obj)
            {
                BindAccountResponse response = (BindAccountResponse) obj;
                // Responses that arrive after cashChange was cleared are dropped, so a stale
                // result cannot re-enable the button.
                if (response != null && cashChange != null)
                {
                    if (cashChange.getType() == 3)
                    {
                        if (response.getCode() == 200)
                        {
                            setCashSubmitBtnAble();
                            smallStatus1.setBackgroundResource(R.drawable.shape_cash_grid_item_frame_default_select_bg);
                            smallCashMoney1.setTextColor(getResources().getColor(R.color.bg_FE8D00));
                            smallCashNumber1.setTextColor(getResources().getColor(R.color.bg_FE8D00));
                            activiteItemStatus2.setBackgroundResource(R.drawable.shape_cash_spicel_grid_item_unselect_bg);
                            activiteCashMoney2.setTextColor(getResources().getColor(R.color.txt_444444));
                            activiteCashNumber2.setTextColor(getResources().getColor(R.color.txt_999999));
                        }
                        else
                        {
                            if (response.getData() != null)
                            {
                                smallStatus1.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
                                smallCashMoney1.setTextColor(getResources().getColor(R.color.txt_444444));
                                smallCashNumber1.setTextColor(getResources().getColor(R.color.txt_999999));
                                activiteItemStatus2.setBackgroundResource(R.drawable.shape_cash_spicel_grid_item_unselect_bg);
                                activiteCashMoney2.setTextColor(getResources().getColor(R.color.txt_444444));
                                activiteCashNumber2.setTextColor(getResources().getColor(R.color.txt_999999));
                                // Clearing the change means later responses are ignored until the
                                // user picks a tile again.
                                cashChange = null;
                                setCashSubmitBtnUnable();
                                // The dialog is skipped while the activity is finishing, so
                                // nothing is attached to a closing window.
                                if (!isFinishing())
                                {
                                    DialogUtil.showPermissionJumpToSetTip(CashActivity.this, R.mipmap.ic_wrong, response.getMessage(),
                                            response.getData().getSubMsg(), "确定", null);
                                }
                            }
                            else
                            {
                                ToastUtils.showCustomToast(CashActivity.this, response.getMessage());
                            }
                        }
                    }
                    else if (cashChange.getType() == 2)
                    {
                        // Logged as "1" only for code 200 and "0" for every other code, under
                        // click event 127.
                        int twoStatus = 0;
                        if (response.getCode() == 200)
                        {
                            twoStatus = 1;
                            setCashSubmitBtnAble();
                            smallStatus1.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
                            smallCashMoney1.setTextColor(getResources().getColor(R.color.txt_444444));
                            smallCashNumber1.setTextColor(getResources().getColor(R.color.txt_999999));

                            activiteItemStatus2.setBackgroundResource(R.drawable.shape_cash_spicel_grid_item_frame_select_bg);
                            activiteCashMoney2.setTextColor(getResources().getColor(R.color.bg_FE8D00));
                            activiteCashNumber2.setTextColor(getResources().getColor(R.color.bg_FE8D00));

                        }
                        else
                        {
                            if (response.getData() != null)
                            {
                                smallStatus1.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
                                smallCashMoney1.setTextColor(getResources().getColor(R.color.txt_444444));
                                smallCashNumber1.setTextColor(getResources().getColor(R.color.txt_999999));
                                activiteItemStatus2.setBackgroundResource(R.drawable.shape_cash_spicel_grid_item_unselect_bg);
                                activiteCashMoney2.setTextColor(getResources().getColor(R.color.txt_444444));
                                activiteCashNumber2.setTextColor(getResources().getColor(R.color.txt_999999));
                                cashChange = null;
                                setCashSubmitBtnUnable();
                                if (!isFinishing())
                                {
                                    DialogUtil.showPermissionJumpToSetTip(CashActivity.this, R.mipmap.ic_wrong, response.getMessage(),
                                            response.getData().getSubMsg(), "确定", null);
                                }
                            }
                            else
                            {
                                ToastUtils.showCustomToast(CashActivity.this, response.getMessage());
                            }
                        }
                        HashMap<String, String> twoStatusMap = new HashMap<>();
                        twoStatusMap.put("twoStatus", String.valueOf(twoStatus));
                        CountUtil.doClick(BaseApp.getContext(), 2, 127, twoStatusMap);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg, Object obj)
            {
                // The failure payload is cast unchecked. A BindAccountResponse with data shows the
                // sub-message dialog, and any other case shows the plain message as a toast.
                BindAccountResponse response = (BindAccountResponse) obj;
                if (null != response && null != response.getData())
                {
                    if (!isFinishing())
                    {
                        DialogUtil.showPermissionJumpToSetTip(CashActivity.this, R.mipmap.ic_wrong, response.getMessage(),
                                response.getData().getSubMsg(), "确定", null);
                    }
                }
                else
                {
                    ToastUtils.showCustomToast(CashActivity.this, msg);
                }
                // The failure path always logs twoStatus "1".
                HashMap<String, String> twoStatusMap = new HashMap<>();
                twoStatusMap.put("twoStatus", String.valueOf(1));
                CountUtil.doClick(BaseApp.getContext(), 2, 127, twoStatusMap);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CountUtil.doShow(BaseApp.getContext(), 2, 17);
        EventBus.getDefault().register(this);
        cashPresenter.getWithDrawalInfo();
    }

    private boolean isForceRefresh;

    @Override
    protected void onRestart()
    {
        isForceRefresh = true;
        super.onRestart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        cashPresenter.addConfirmCoinForActive();
        if (isForceRefresh)
        {
            cashPresenter.getWithDrawalInfo();
            isForceRefresh = false;
        }
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        if (cashPresenter != null)
            cashPresenter.unBind();
        super.onDestroy();
    }

    @Override
    public boolean hasTitleBar()
    {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn()
    {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn()
    {
        return true;
    }

    private RelativeLayout layoutPaymentTip, layoutPaymentBindedTip;
    private TextView tvPaymentTip;
    private TextView payAccountTv;
    private ImageView aliPayment, wxPayment, qqPayment;
    private LinearLayout aliPaymentLayout, wxPaymentLayout;
    private RelativeLayout qqPaymentLayout;//qqlayout
    private TickerView cashGlod;
    private TickerView cashNumber;
    private TextView cashSubmit;
    private TextView withDrawHistoryTv; //提现记录
    private LinearLayout cashLayout;
    private ParallaxScrollView cashExpandableScrollView;
    /**
     * Visibility is written by onSuccessWithDrawalInfo, setActiviteData, setSmallData and
     * setAllActiviteStatus. Whichever runs last wins.
     */
    private View hdConstraintLayout;//含有活动的所有布局
    //下面是活动提现的布局
    private RelativeLayout activiteItemStatus0; //activiteCashStatus = 0;活动0
    private LinearLayout activiteItemLL1;//activiteCashStatus = 1;活动1
    private TextView activiteCashMoney1;
    private TextView activiteCashNumber1;
    private LinearLayout activiteItemStatus2;
    private TextView activiteCashMoney2;//activiteCashStatus = 2;
    private TextView activiteCashNumber2;
    private RelativeLayout smallStatus0; //smallCashStatus = 0;小额0
    private TextView smallCash;

    private LinearLayout smallStatus1;//smallCashStatus = 1;小额1
    private TextView smallCashMoney1;
    private TextView smallCashNumber1;

    private RelativeLayout smallStatus2;
    private TextView smallCashMoney2;//smallCashStatus = 2;
    private TextView smallCashNumber2;
    private ImageView blockIconIv;
    /**
     * Inflated at most once, by handleGuide. guideView holds the inflated layout.
     */
    private ViewStub cashStubGuide;
    private View guideView;

    /**
     * Starts the Alipay bind by requesting a pay token. The rest continues in onGetPayTokenSuccess
     * and AuthAsyncTask.
     */
    public void onPaymentBind()
    {
        cashPresenter.getPayToken();
    }

    /**
     * The rule text is replaced only in the fast-app build. Other builds keep the layout's own
     * text. An outside tap cannot close the dialog; only the tvIKnow button can.
     */
    public void showRuleDialog()
    {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_withdraw_info)
                .setConvertListener(new ViewConvertListener()
                {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog)
                    {
                        TextView tvRuleDescripe = holder.getView(R.id.tvRuleDescripe);
                        if (ConvertApp.isFastApp())
                        {
                            tvRuleDescripe.setText("1.\u63d0\u73b0\u7533\u8bf7\u5c06\u57281~3\u4e2a\u5de5\u4f5c\u65e5\u5de6\u53f3\u5ba1\u6279\u5230\u8d26\uff1b\u5982\u9047\u5230\u9ad8\u5cf0\u671f\uff0c\u53ef\u80fd\u5ef6\u8fdf\u5230\u8d26\uff0c\u70e6\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002\n2.\u7533\u8bf7QQ\u63d0\u73b0\u9700\u8981\u4fdd\u8bc1QQ\u94b1\u5305\u5b9e\u540d\u8ba4\u8bc1\u3002\n3.\u8bf7\u53ca\u65f6\u5173\u6ce8\u63d0\u73b0\u8bb0\u5f55\uff0c\u67e5\u770b\u63d0\u73b0\u72b6\u6001\u3002");
                        }
                        holder.setOnClickListener(R.id.tvIKnow, v -> dialog.dismiss());
                    }
                })
                .setDimAmount(0.8f)
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    /**
     * 关闭了下载app对话框
     */
    @Override
    public void onClickClose()
    {
        cashPresenter.getWithDrawalInfo();
    }

    @Override
    public void initGoldInfo(String money, String coins)
    {
        cashGlod.setText(money, true);
        cashNumber.setText(coins, true);
    }

    @Override
    public void reLoadDataInfo()
    {
        initData();
    }

    //用最新数据更新当前选中金额的任务状态
    private void updateLocalSelectWithDrawAmount(List<WithDrawAmounts> amountsList)
    {
        try
        {
            if (selectWithDrawAmount != null && amountsList != null && amountsList.size() > 0)
            {
                for (WithDrawAmounts item : amountsList)
                {
                    if (item.id.equals(selectWithDrawAmount.id))
                    {
                        selectWithDrawAmount.apkStatus = item.apkStatus;
                        selectWithDrawAmount.currentApk = item.currentApk;
                        return;
                    }
                }
            }
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public void onSuccessWithDrawalInfo(CPCData cpcData)
    {
        List<WithDrawAmounts> withDrawAmounts = cpcData.getNormalWithdrawAmountList();
        smallWithDrawAmount = cpcData.getSmallWithdrawAmountList();
        List<WithDrawAmounts> activityWithDrawAmounts = cpcData.getActivityWithdrawAmountList();
        // The finished CPA apk list goes to the shared CashCPCHelper before any widget is filled.
        CashCPCHelper.getInstance().setDownloadedApp(cpcData.getCpaApkFinishedList());
        smallWithdrawCheck = cpcData.isSmallWithdrawCheck();
        smallWithdrawCheckMsg = cpcData.getSmallWithdrawCheckMsg();

        if (cashModule == CashModuleType.CASH_MODULE_SMALL)
        {
            // Runs before the widgets are re-rendered, so a later cashCommit sees the new apk
            // state of the selected amount.
            updateLocalSelectWithDrawAmount(smallWithDrawAmount);
        }
        else if (cashModule == CashModuleType.CASH_MODULE_NORMAL)
        {
            updateLocalSelectWithDrawAmount(withDrawAmounts);
        }

        boolean isETypeUser = cashPresenter.isETypeUser(cpcData.getTkType());
        boolean isExistAct = null != activityWithDrawAmounts && activityWithDrawAmounts.size() > 0;
        boolean isExistSmall = null != smallWithDrawAmount && smallWithDrawAmount.size() > 0;
        boolean isExistNorm = null != withDrawAmounts && withDrawAmounts.size() > 0;
        hdConstraintLayout.setVisibility(isExistAct ? View.VISIBLE : View.GONE);

        smallWithDrawal.setVisibility(isExistSmall ? View.VISIBLE : View.GONE);
        changGuiWithDrawal.setVisibility(isExistNorm ? View.VISIBLE : View.GONE);

        if (isExistSmall)
        {
            smallWithDrawal.setAmountData("小额提现特权"
                    , TextUtils.isEmpty(selectCashId) ? 0 : Integer.parseInt(selectCashId)
                    , CashModuleType.CASH_MODULE_SMALL
                    , smallWithDrawAmount);
        }

        if (isETypeUser)
        {
            if (!isExistSmall)
            {
                if (null != withDrawAmounts && withDrawAmounts.size() > 0)
                {
                    changGuiWithDrawal.setAmountData("常规提现"
                            , TextUtils.isEmpty(selectCashId) ? 0 : Integer.parseInt(selectCashId)
                            , CashModuleType.CASH_MODULE_NORMAL
                            , withDrawAmounts);
                }
                // This return skips the scroll to the top. Only E-type users with small amounts,
                // or other users with activity amounts, reach it.
                return;
            }
            else
            {
                if (!CashCPCHelper.getInstance().isHaveAppDownLoad(smallWithDrawAmount))
                {
                    if (null != withDrawAmounts && withDrawAmounts.size() > 0)
                    {
                        changGuiWithDrawal.setAmountData("常规提现"
                                , TextUtils.isEmpty(selectCashId) ? 0 : Integer.parseInt(selectCashId)
                                , CashModuleType.CASH_MODULE_NORMAL
                                , withDrawAmounts);
                    }
                }
            }
        }
        else
        {
            if (isExistNorm)
            {
                changGuiWithDrawal.setAmountData("常规提现"
                        , TextUtils.isEmpty(selectCashId) ? 0 : Integer.parseInt(selectCashId)
                        , CashModuleType.CASH_MODULE_NORMAL
                        , withDrawAmounts);
            }

            // Without activity amounts, setAllActiviteStatus and the scroll to the top are
            // skipped.
            if (!isExistAct)
            {
                return;
            }
            setAllActiviteStatus();
        }

        cashExpandableScrollView.smoothScrollTo(0, 0);
    }

    private void handleGuide()
    {
        String guideDest = getIntent().getStringExtra("news_p_gudie_k");
        newsPWebUrl = getIntent().getStringExtra("c_to_np_url");
        isShowNesRedGuide = (boolean) SPUtils.get(BaseApp.getContext(), "cash_is_show_n_p_g", false);
        boolean isNormalVisible = changGuiWithDrawal.getVisibility() == View.VISIBLE;
        boolean isEquals = NEWS_P_RED.equals(guideDest);
        if (isNormalVisible
                && isEquals
                && !isShowNesRedGuide)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // ViewStub.inflate works only once. A second call throws, and the catch
                        // below absorbs it.
                        guideView = cashStubGuide.inflate();
                        cashStubGuide.setVisibility(View.VISIBLE);
                        // A tap hides the overlay, submits through the normal cashCommit checks,
                        // stops the finger animation and logs the click.
                        guideView.setOnClickListener(view1 -> {
                            cashStubGuide.setVisibility(View.GONE);
                            cashCommit();
                            releaseAnim();
                            CountUtil.doClick(92, 1551);
                        });
                        ImageView ivCguideF = (ImageView) guideView.findViewById(R.id.ivCguideF);
                        playAnimGuideFinger(ivCguideF);
                        //记录展示了新人专项引导
                        SPUtils.put(BaseApp.getContext(), "cash_is_show_n_p_g", true);

                        //获取提现标签第一个item位置数据
                        int[] fristPos = changGuiWithDrawal.getItemOnScreenLocation(0);
                        ConstraintLayout conlCashAmount = guideView.findViewById(R.id.conlCashAmount);
                        if (null != conlCashAmount)
                        {
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) conlCashAmount.getLayoutParams();
                            // Index 1 of the location is the y coordinate, so the amount card
                            // lines up over the first normal item.
                            lp.topMargin = fristPos[1];
                            conlCashAmount.setLayoutParams(lp);
                        }

                        // With nothing chosen yet, the widget's own selection goes through
                        // onCashSelectItem, which leaves the same state a real tap would.
                        if (null == selectWithDrawAmount && null != changGuiWithDrawal)
                        {
                            selectWithDrawAmount = changGuiWithDrawal.getSelectData();
                            if (null != selectWithDrawAmount)
                            {
                                onCashSelectItem(selectWithDrawAmount, CashModuleType.CASH_MODULE_NORMAL);
                            }
                        }

                        // Used only when no amount can be found. The card then shows 0.3 and its
                        // coin value.
                        double moneyD = 0.3;
                        if (null != selectWithDrawAmount)
                        {
                            moneyD = Double.parseDouble(selectWithDrawAmount.amount);
                        }

                        String goldStr = new DecimalFormat(",###").format(CoinHelper.moneyConvertToCoin(moneyD));
                        ((TextView) guideView.findViewById(R.id.tvAmount)).setText(String.valueOf(moneyD));
                        ((TextView) guideView.findViewById(R.id.tvAmountDescription)).setText("抵" + goldStr + "金币");
                        CountUtil.doShow(92, 1550);
                    }
                    catch(Exception e)
                    {
                    }
                }
            }, 500);
        }
    }

    AnimatorSet animatorSet;

    /**
     * 手指抖动效果
     */
    private void playAnimGuideFinger(View finger)
    {
        // One AnimatorSet is shared. A running set is cancelled before the new rotation is added.
        // The finger rotates 15 to 0 to 15 degrees over one second, reverses and repeats forever
        // until releaseAnim ends it.
        if (animatorSet == null)
            animatorSet = new AnimatorSet();
        try
        {
            if (animatorSet.isRunning())
                animatorSet.cancel();
        }
        catch(Exception e)
        {
        }
        ObjectAnimator guideRotate = ObjectAnimator.ofFloat(finger, "rotation", 15, 0, 15);
        guideRotate.setDuration(1000);
        guideRotate.setRepeatMode(ObjectAnimator.REVERSE);
        guideRotate.setInterpolator(new AccelerateDecelerateInterpolator());
        guideRotate.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.play(guideRotate);
        animatorSet.start();
    }

    /**
     * Ends the animation and drops the set, so the next playAnimGuideFinger builds a new one.
     * Exceptions are swallowed.
     */
    private void releaseAnim()
    {
        try
        {
            if (animatorSet != null)
            {
                animatorSet.end();
                animatorSet = null;
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * A CashChange is built for every entry, but only the last one is kept as the activity change
     * before rendering. An empty list keeps the previous value, which may be null.
     */
    private void initHdData(List<WithDrawAmounts> amountsList)
    {
        for (int i = 0; i < amountsList.size(); i++)
        {
            WithDrawAmounts withDrawAmount = amountsList.get(i);
            CashChange change = new CashChange();
            change.setId(withDrawAmount.id);
            change.setCash(Double.parseDouble(withDrawAmount.amount));
            change.setSelected(false);
            change.setChangeNumber(new DecimalFormat(",###").format(CoinHelper.moneyConvertToCoin(change.getCash())));
            change.setType(withDrawAmount.type);
            activiteCashChange = change;
        }
        setActiviteData(activiteCashChange);
    }

    /**
     * Same as initHdData for the small change: the last entry wins, and an empty list keeps the
     * old value.
     */
    private void initOtherHdData(List<WithDrawAmounts> amountsList)
    {
        for (int i = 0; i < amountsList.size(); i++)
        {
            WithDrawAmounts withDrawAmount = amountsList.get(i);
            CashChange change = new CashChange();
            change.setId(withDrawAmount.id);
            change.setCash(Double.parseDouble(withDrawAmount.amount));
            change.setSelected(false);
            change.setChangeNumber(new DecimalFormat(",###").format(CoinHelper.moneyConvertToCoin(change.getCash())));
            change.setType(withDrawAmount.type);
            smallCashChange = change;
        }
        setSmallData(smallCashChange);
    }

    @Override
    public void onFaildWithDrawalInfo(int errorCode, String msg, Object obj)
    {
        ToastUtils.showCustomToast(CashActivity.this, msg);
    }

    @Override
    public void showApkDownLoadDialog(ApkListData dataBean)
    {
        showDialog(dataBean);
    }

    @Override
    public void cashSuccess()
    {
        if (!isFinishing())
        {
            DialogUtil.showPermissionJumpToSetTip(this, R.mipmap.ic_chenggong,
                    "提现申请已提交", "预计1～3个工作日审批到账\n可到提现记录查看状态", "知道了",
                    () -> cashPresenter.refreshLoginInfo());
            CountUtil.doShow(BaseApp.getContext(), 2, 136);

            CashActivity.this.blockIconIv.clearAnimation();
            CashActivity.this.blockIconIv.setVisibility(View.GONE);
            //提现成功后刷新页面
            cashPresenter.getWithDrawalInfo();
        }
    }

    @Override
    public void cashFail(int errorCode, String msg, Object object)
    {
        BaseResponse baseResponse = (BaseResponse) object;
        if (null != baseResponse && baseResponse.getCode() == 405)
        {
            CountUtil.doShow(2, 516);
            PopWindowsAppUtils.showNoGlodChange(CashActivity.this);
        }
        else
        {
            ToastUtils.showCustomToast(CashActivity.this, msg);
        }
        disProDialog();
    }

    @Override
    public void onGetPayTokenSuccess(AliResponse aliResponse)
    {
        if (null != aliResponse)
        {
            String authInfo = aliResponse.getData();
            new AuthAsyncTask().execute(authInfo);
        }
        else
        {
            if (null != loadingDialog && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
            ToastUtils.showCustomToast(CashActivity.this, "授权失败!");
        }
    }

    @Override
    public void onGetPayTokenFail(int code, String msg, Object data)
    {
        if (null != loadingDialog && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        aliUserId = "";
        ToastUtils.showCustomToast(CashActivity.this, "授权失败 " + msg);
    }

    @Override
    public void onBindSuccess(BindAccountResponse response)
    {
        if (!isFinishing() && response != null && response.getData() != null)
        {
            DialogUtil.showPermissionJumpToSetTip(CashActivity.this, R.mipmap.ic_chenggong,
                    response.getMessage(), response.getData().getSubMsg(),
                    "确定", new DialogUtil.DialogClickListener()
                    {
                        @Override
                        public void onDialogClick()
                        {
                            try
                            {
                                cashPresenter.refreshLoginInfo();
                            }
                            catch(Exception e)
                            {
                            }
                        }
                    });
            HashMap<String, String> bindSuccessMap = new HashMap<>();
            bindSuccessMap.put("type", String.valueOf(getLogType()));
            CountUtil.doShow(BaseApp.getContext(), 2, 129, bindSuccessMap);
        }
    }

    @Override
    public void onBindFail(int errorCode, String msg, Object object)
    {
        if (isFinishing())
        {
            return;
        }
        if (null == object)
        {
            ToastUtils.showCustomToast(BaseApp.getContext(), TextUtils.isEmpty(msg) ? "绑定失败" : msg);
        }
        else
        {
            if (object instanceof BindAccountResponse)
            {
                BindAccountResponse response = (BindAccountResponse) object;

                if (null != response.getData())
                {
                    DialogUtil.showPermissionJumpToSetTip(CashActivity.this, R.mipmap.ic_wrong,
                            response.getMessage(), response.getData().getSubMsg(),
                            "确定", null);
                    HashMap<String, String> bindFailMap = new HashMap<>();
                    bindFailMap.put("type", String.valueOf(getLogType()));
                    CountUtil.doShow(BaseApp.getContext(), 2, 130, bindFailMap);
                }
                else
                {
                    ToastUtils.showCustomToast(BaseApp.getContext(), TextUtils.isEmpty(msg) ? "绑定失败" : msg);
                }
            }
        }
    }

    /**
     * Runs the Alipay SDK authorization off the main thread, since PayTask.payV2 blocks. As an
     * inner class it holds this activity until the task ends.
     */
    class AuthAsyncTask extends AsyncTask<String, Integer, Map<String, String>>
    {
        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected Map<String, String> doInBackground(String... strings)
        {
            PayTask aliPay = new PayTask(CashActivity.this);
            // strings[0] is the auth info from onGetPayTokenSuccess. The result map is parsed by
            // AuthResult in onPostExecute.
            return aliPay.payV2(strings[0], true);
        }

        @Override
        protected void onPostExecute(Map<String, String> map)
        {
            // The loader from the bind tip is dismissed before the result is checked, so it closes
            // on success and failure alike.
            if (null != loadingDialog && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }

            AuthResult authResult = new AuthResult(map, true);
            String resultStatus = authResult.getResultStatus();
            // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功

            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200"))
            {
                // Stored for obtainCash, which passes it to getCash after the bind.
                aliUserId = authResult.getUserId();
                String authCode = authResult.getAuthCode();
                if (null != cashPresenter)
                {
                    // The bind always uses Alipay (1), whichever payment method the page has
                    // selected.
                    cashPresenter.requestBind(authCode, String.valueOf(1));
                }
            }
            else
            {
                // 其他状态值则为授权失败
                aliUserId = "";
                ToastUtils.showCustomToast(CashActivity.this, getString(R.string.get_cash_fail));
            }
        }
    }

    @Override
    public void onCashSelectItem(WithDrawAmounts withDrawAmount, int cashType)
    {
        selectCashId = withDrawAmount.id;
        selectWithDrawAmount = withDrawAmount;
        this.cashModule = cashType;
        // cashType tells which widget was clicked (1 small, 2 normal). The field amountType takes
        // the amount's own type, which may be 10 as well as 1 to 3, and that value is what
        // obtainCash sends to getCash.
        this.amountType = withDrawAmount.type;
        if (withDrawAmount.type == WithDrawalAmountAdapter.THREE_AMOUNT && withDrawAmount.threeDayStatus == 0)
        {
            // Opens the new-user page in a new task with a full-screen H5 view, using the URL from
            // the intent or the default one.
            String newsPUrl = TextUtils.isEmpty(newsPWebUrl) ? Urls.getNewsPUrl() : newsPWebUrl;
            ARouter.getInstance().build("/combusiness/newsperson")
                    .withString("key_h5_url", newsPUrl)
                    .withBoolean("key_h5_is_fullscreen", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            return;
        }

        // Any tap re-enables submit and un-highlights both legacy tiles, undoing a highlight from
        // checkTwoActivities.
        setCashSubmitBtnAble();
        smallStatus1.setBackgroundResource(R.drawable.shape_cash_grid_item_unselect_bg);
        smallCashMoney1.setTextColor(getResources().getColor(R.color.txt_444444));
        smallCashNumber1.setTextColor(getResources().getColor(R.color.txt_999999));
        activiteItemStatus2.setBackgroundResource(R.drawable.shape_cash_spicel_grid_item_unselect_bg);
        activiteCashMoney2.setTextColor(getResources().getColor(R.color.txt_444444));
        activiteCashNumber2.setTextColor(getResources().getColor(R.color.txt_999999));
        // Both widgets get the same id. The tapped one is called with false and the other with
        // true.
        if (cashType == CashModuleType.CASH_MODULE_SMALL)
        {
            smallWithDrawal.updateAmountItemStatus(selectCashId, false);
            changGuiWithDrawal.updateAmountItemStatus(selectCashId, true);
        }
        else
        {
            changGuiWithDrawal.updateAmountItemStatus(selectCashId, false);
            smallWithDrawal.updateAmountItemStatus(selectCashId, true);
        }

        //上报金额
        HashMap<String, String> params = new HashMap<>();
        params.put("btn", withDrawAmount.amount);
        CountUtil.doClick(2, 1479, params);
    }

    @Override
    public void onAmountStatus(int statusCode)
    {
        if (statusCode == CashApkStatus.apk_opend)
        {
            if (blockIconIv.getVisibility() == View.VISIBLE)
            {
                return;
            }
            blockIconIv.setVisibility(View.VISIBLE);
            AnimationUtils.startOnlyShakeByViewAnim(blockIconIv);
        }
        else
        {
            blockIconIv.setVisibility(View.GONE);
            blockIconIv.clearAnimation();
        }
    }

    @Subscribe
    public void onDoubleCardUsed(DoubleCardUsedEvent doubleCardUsedEvent)
    {
        try
        {
            if (cashPresenter != null)
            {
                cashPresenter.refreshLoginInfo();
            }
        }
        catch(Exception e)
        {
        }
    }

    private void showDialog(ApkListData dataBean)
    {

        //在这里我们弹框
        try
        {
            CPCAppList cpcAppList = new CPCAppList();
            cpcAppList.setAppLogo(dataBean.logoUrl);
            cpcAppList.setAppPackage(dataBean.packageName);
            cpcAppList.setDesc(dataBean.desc);
            cpcAppList.setApp_name(dataBean.name);
            cpcAppList.setUrl(dataBean.apkUrl);
            cpcAppList.setAmountId(String.valueOf(dataBean.amountId));
            cpcAppList.setApkSource(String.valueOf(dataBean.source));
            cpcAppList.isOnGoingTask = dataBean.isOnGoingTask;
            DownAppDialog dialog = DownAppDialog.newInstance(cpcAppList,
                    Double.parseDouble(selectWithDrawAmount.amount));
            dialog.setOnClickCloseListener(this);
            dialog.show(getSupportFragmentManager());
        }
        catch(Exception ex)
        {
        }

    }

    public void sendMakeMoneyEventBus()
    {
        EventBus.getDefault().post(new CashEvent());
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        this.setIntent(intent);
        String authCode = intent.getStringExtra("authCode");
        if (!TextUtils.isEmpty(authCode))
        {
            if (null != cashPresenter)
            {
                cashPresenter.requestBind(authCode, String.valueOf(type));
            }
        }
    }

    /**
     * 刷新提现数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OnRefreshWithDrawalDataEvent event)
    {
        if (cashPresenter == null)
            return;
        isForceRefresh = true;
    }

    /**
     * 刷新函数请求过来后的cpa任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestCpaEvent(OnRequestCpaEvent event)
    {
        if (cashPresenter == null)
            return;
        CashCPCHelper.getInstance().fetchCPAAdSdkApkInfo(new WeakReference<Activity>(this), new OnReceiverOtherApkListener()
        {
            @Override
            public void onSuccess()
            {
                //重新请求数据进来
                if (smallWithDrawal != null)
                    cashPresenter.getWithDrawalInfo();
            }

            @Override
            public void onFailed()
            {
                //重新请求数据进来
                if (smallWithDrawal != null)
                    cashPresenter.getWithDrawalInfo();
            }
        });
    }

    /**
     * 同玩任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestTongWanEvent(OnRequestTongWanEvent event)
    {
        if (cashPresenter == null)
            return;
        //如果有任务的话，直接获取最新数据进来
        // When another task is already running, the page only reloads. Otherwise the SDK fetch
        // runs first, and the page reloads whether it succeeds or fails.
        if (!isHaveGoingTask())
        {
            CashCPCHelper.getInstance().fetchTongWanAdSdkApkInfo(new OnReceiverOtherApkListener()
            {
                @Override
                public void onSuccess()
                {
                    if (smallWithDrawal != null)
                    {
                        cashPresenter.getWithDrawalInfo();
                    }
                }

                @Override
                public void onFailed()
                {
                    if (smallWithDrawal != null)
                    {
                        cashPresenter.getWithDrawalInfo();
                    }
                }
            });
        }
        else
        {
            if (smallWithDrawal != null)
                cashPresenter.getWithDrawalInfo();
        }
    }

    /**
     * 是否有其他进行中任务
     */
    private boolean isHaveGoingTask()
    {
        if (smallWithDrawAmount != null && smallWithDrawAmount.size() > 0)
        {
            for (WithDrawAmounts item : smallWithDrawAmount)
            {
                if (item.id.equals(selectWithDrawAmount.id))
                    continue;
                if (item.apkStatus == CashApkStatus.apk_waitopn || item.apkStatus == CashApkStatus.apk_undownload)
                    continue;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean needFullScreen()
    {
        return false;
    }

    private void checkUserStatus()
    {
    }
}
