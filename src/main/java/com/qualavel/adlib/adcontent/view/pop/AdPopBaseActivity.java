/*
 * Shows a loading layout, asks AdCoinPresenter for reward data using the ticket from the launching
 * intent, and then presents the result through one of the IAdPopView show methods. Each show
 * method fills the same NiceDialog with a layout, binds the reward numbers and buttons in
 * convertView, and embeds an AdPopView ad through displayAd. Buttons lead to one of three
 * outcomes: they start a rewarded video through AdSdkManager after editing the shared TaskInfo,
 * they navigate with ARouter, or they finish the activity. The task type, TaskInfo and view fields
 * are shared by all paths, and the view fields are rebound by whichever dialog was built last.
 * onStop finishes the activity unconditionally and onDestroy unbinds the ad listener.
 */
package com.qualavel.adlib.adcontent.view.pop;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.Constants;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adcontent.presenter.AdCoinPresenter;
import com.qualavel.adlib.widget.AdContainerWidget;
import com.qualavel.adlib.widget.AdPopView;

import common.ConvertApp;
import common.SizeLabel;
import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.base.BaseMvpActivity;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.constant.ConstantLib;
import common.support.helper.ProcessKVHelper;
import common.support.model.CardData;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.GoldTaskType;
import common.support.model.TaskInfo;
import common.support.model.event.MainEnterViewEvent;
import common.support.model.event.MainFinishEvent;
import common.support.model.redpackage.PackageDoubleBean;
import common.support.net.CoinHelper;
import common.support.utils.AnimationUtils;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.NumberTypefaceHelper;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;
import java.util.List;

/**
 * MVP activity paired with AdCoinPresenter; it implements the IAdPopView callbacks that turn
 * presenter results into reward dialogs.
 */
public class AdPopBaseActivity extends BaseMvpActivity<IAdPopView, AdCoinPresenter> implements IAdPopView {
    /**
     * Coin background image, rebound by each coin dialog and hidden in the box-not-enough dialog.
     */
    protected ImageView imgCoinBg;
    //金币图
    protected ImageView ivJinBi;
    //关闭按钮
    protected ImageView iv_close;
    //广告容器
    protected AdContainerWidget adContainerWidget;
    //数量布局
    private LinearLayout countDoubleLayout;
    //金币数量
    protected TextView tvCointDCount;
    //金币弹框更多赚钱按钮
    protected Button btnMakeMoreMoney;
    //金币数量控件
    protected TextView tvGinbiMoney;
    //余额
    protected TextView tvBalance;
    //人民币
    protected TextView tvToMoney;
    //恭喜获得
    protected TextView tvGoldLable;
    //双倍（或者）领取按钮控件
    protected Button btninbiDouble;
    /**
     * Reward data last shown by showAdDialogDouble or showAdDialogSingle.
     */
    protected ConfirmOrDoubleCoinResponse.ConfirmDoubleData coinObj;
    //loading布局
    protected LinearLayout llLoad;
    //是否双倍过
    private boolean isDoubled;
    //公共遮罩dialog
    private NiceDialog niceDialog;
    //加载文字
    protected TextView tvLoading;

    /**
     * Read from the intent in initData. Its ticket starts the coin request and its adPositionId
     * chooses the ad that displayAd loads. coinDouble, iconCoinDouble and watchBoxVideo change its
     * fields before handing it to AdSdkManager.
     */
    protected TaskInfo taskInfo;
    // 任务类型
    protected int goldTaskType;

    /**
     * Number typeface loaded in initViews, applied to tvGinbiMoney only when it is not null.
     */
    private Typeface typeface;

    public static final String FAST_ACTION_AD = "com.qjp.fast.intent.popad";
    public static final String ACTION_INTENT_AD = "com.qjp.ime.intent.popad";

    /**
     * Set true by adBusinessReport when a soft keyboard task's ad is clicked while isCountDoubleN
     * holds.
     */
    protected boolean isUpCollectAd = false;

    /**
     * True after the double, red package, icon coin and icon get-coin dialogs, and in
     * showAdDialogSingle only for the three soft keyboard task types; false for the box-not-enough
     * dialog. It picks the multiplier text in showAdDialogSingle and gates isUpCollectAd.
     */
    protected boolean isCountDoubleN = false;

    @Override
    public int getContentView() {
        // The activity's own layout is only the loading view; all reward content is shown in
        // dialogs over it.
        return R.layout.layout_loading;
    }

    @Override
    public void initViews() {
        llLoad = findViewById(R.id.llLoad);
        // Loaded once here so that every later dialog can reuse the same typeface.
        typeface = NumberTypefaceHelper.getTypeface(BaseApp.getContext());
    }

    @Override
    public void initData() {
        // If any step throws, the exception is caught and nothing else runs, so only the loading
        // layout stays on screen.
        try {
            // The single dialog instance that every show method reconfigures, so it must exist
            // before any presenter callback arrives.
            niceDialog = NiceDialog.init();
            // Defaults to 0 when the launching intent has no task type extra.
            goldTaskType = getIntent().getIntExtra(Constants.POP_PAGE_ACTION, 0);

            taskInfo = (TaskInfo) getIntent().getSerializableExtra(Constants.TASK_INFO);
            // The presenter gets the task type and info first, then the coin request is made with
            // the ticket; the show methods below are the view callbacks it can invoke with the
            // result.
            mPresenter.initAdCoinPresenter(goldTaskType,taskInfo);
            mPresenter.getCoinData(taskInfo.ticket);
        } catch (Exception e) {
        }
    }

    @Override
    protected AdCoinPresenter createPresenter() {
        return new AdCoinPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The three soft keyboard task types report their close under one event code pair and
        // every other type under another.
        if (goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK
                || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK
        ) {
            CountUtil.doClose(BaseApp.getContext(), 9, 629);
        } else {
            CountUtil.doClose(BaseApp.getContext(), 8, 631);
        }

        // Leaving the screen ends the activity, so a hidden reward dialog is never resumed later.
        finish();
    }

    @Override
    public void showAdDialogDouble(ConfirmOrDoubleCoinResponse.ConfirmDoubleData dataBean, final String
            ticket) {
        // A reward of 0 or less shows nothing and closes the activity.
        if (dataBean.coin <= 0) {
            finish();
            return;
        }
        // Marks this dialog as a doubling flow for the ad click report.
        isCountDoubleN = true;
        coinObj = dataBean;
        llLoad.setVisibility(View.GONE);
        try {
            // convertView runs when the dialog builds its view. It rebinds the shared view fields
            // to this layout's widgets before any value is set on them.
            niceDialog.setLayoutId(R.layout.ad_dialog_content_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                            ivJinBi = holder.getView(R.id.ivJinBi);
                            imgCoinBg = holder.getView(R.id.img_coin_bg);

                            adContainerWidget = holder.getView(R.id.adContainer);

                            btninbiDouble = holder.getView(R.id.btninbiDouble);

                            btnMakeMoreMoney = holder.getView(R.id.btnMakeMoreMoney);

                            tvGinbiMoney = holder.getView(R.id.tvGinbiMoney);
                            if (typeface != null) {
                                tvGinbiMoney.setTypeface(typeface);
                            }
                            tvBalance = holder.getView(R.id.tvBalance);

                            tvToMoney = holder.getView(R.id.tvToMoney);

                            tvGoldLable = holder.getView(R.id.tvGoldLable);
                            tvCointDCount = holder.getView(R.id.tvCointDCount);
                            countDoubleLayout = holder.getView(R.id.countDoubleLayout);
                            iv_close = holder.getView(R.id.iv_close);
                            // The close button is made visible only after 2000 ms, so the user
                            // sees the reward and ad first.
                            iv_close.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_close.setVisibility(View.VISIBLE);
                                }
                            }, 2000);

                            // Closing notifies any bound ad listener, posts MainEnterViewEvent and
                            // ends the activity.
                            iv_close.setOnClickListener(view -> {
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                MainEnterViewEvent.send();
                                finish();
                            });

                            tvGinbiMoney.setText(String.valueOf(dataBean.coin));
                            // The balance is shown with padding and a trailing equals sign, for
                            // example " 1500 = ", followed by the converted amount with the 元
                            // suffix.
                            tvBalance.setText(" " + String.valueOf(dataBean.balance) + " = ");
                            tvToMoney.setText(String.valueOf(CoinHelper.coinConvertToMoney(dataBean.balance)) + "元");
                            tvGoldLable.setText("恭喜获得奖励");

                            // With times 0 the count row is hidden; with times 3 it is shown,
                            // shaken and labelled "3".
                            countDoubleLayout.setVisibility(dataBean.times == 0 ? View.GONE : View.VISIBLE);
                            if (dataBean.times > 0) {
                                AnimationUtils.startShakeByViewAnim(countDoubleLayout);
                                tvCointDCount.setText(String.valueOf(dataBean.times));
                            }

                            // Reports a click, navigates to the earn-more page and finishes at
                            // once without waiting for the navigation to arrive.
                            btnMakeMoreMoney.setOnClickListener(view -> {
                                CountUtil.doClick(BaseApp.getContext(), 8, 73);
                                //点击跳转至首页赚更多次数页面
                                jumpToMoreMakeMoneyTask();
                                finish();
                            });

                            // coinDouble starts the doubling video and finishes the activity. The
                            // click event code then depends on whether the task is one of the soft
                            // keyboard types.
                            btninbiDouble.setOnClickListener(view -> {
                                coinDouble(ticket);
                                if (goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK
                                        || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                                        || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK
                                ) {
                                    CountUtil.doClick(BaseApp.getContext(), 9, 70);
                                } else {
                                    CountUtil.doClick(BaseApp.getContext(), 8, 73);
                                }
                            });

                            // The ad keeps its title in this layout.
                            displayAd();
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(24);
            // The dialog is not shown if the activity is already finishing, for example after
            // onStop.
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }

        } catch (Exception e) {
            // Any failure while configuring or showing the dialog closes the activity rather than
            // leaving the loading view.
            finish();
        }
    }

    /**
     * 第二个金币弹框
     */
    @Override
    public void showAdRedPackage(PackageDoubleBean dataBean) {
        // Shows the result of a red package multiplied by doubleNum; a coin value of 0 or less
        // closes the activity.
        if (dataBean.coin <= 0) {
            finish();
            return;
        }
        isCountDoubleN = true;
        llLoad.setVisibility(View.GONE);
        isDoubled = true;
        try {
            niceDialog.setLayoutId(R.layout.ad_dialog_new_content_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            adContainerWidget = holder.getView(R.id.adContainer);
                            ivJinBi = holder.getView(R.id.ivJinBi);
                            imgCoinBg = holder.getView(R.id.img_coin_bg);
                            tvGinbiMoney = holder.getView(R.id.tvGinbiMoney);
                            if (typeface != null) {
                                tvGinbiMoney.setTypeface(typeface);
                            }
                            iv_close = holder.getView(R.id.iv_close);
                            iv_close.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_close.setVisibility(View.VISIBLE);
                                }
                            }, 2000);

                            iv_close.setOnClickListener(view -> {
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                // Only the red package task reports this close event. It attaches
                                // the task's doubleNum as "times" when taskInfo is present, and
                                // sends an empty map otherwise.
                                if (GoldTaskType.RED_PACKEGE == goldTaskType) {
                                    HashMap params = new HashMap<>();
                                    if (null != taskInfo) {
                                        params.put("times", String.valueOf(taskInfo.doubleNum));
                                    }
                                    CountUtil.doClick(BaseApp.getContext(), 8, 923, params);
                                }
                                MainEnterViewEvent.send();
                                finish();
                            });

                            // Builds the line as coin, multiplier and product; for example coin 50
                            // and doubleNum 3 give "50x3=150" on a new line. The SizeLabel passed
                            // to Html.fromHtml is the tag handler that receives the custom size
                            // tag.
                            String rewardHtml = String.format("<a>恭喜获得<br><font size = '26sp' color=#FE5A5A><size>%s</size></font>金币</a>", dataBean.coin + "x" + dataBean.doubleNum + "=" + (dataBean.coin * dataBean.doubleNum));
                            tvGinbiMoney.setText(Html.fromHtml(rewardHtml, null, new SizeLabel(26)));

                            // Passing true hides the ad's title, which this layout does not use.
                            displayAd(true);
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(19);
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void showAdDialogDoubleSpeedCard(ConfirmOrDoubleCoinResponse.ConfirmDoubleData dataBean, final String
            ticket, List<? extends CardData> cardDataList) {
    }

    @Override
    public void showAdDialogSingle(ConfirmOrDoubleCoinResponse.ConfirmDoubleData dataBean, TaskInfo taskInfo) {
        if (dataBean.coin <= 0) {
            finish();
            return;
        }
        // Only the three soft keyboard types count as a doubling flow here; every other type shows
        // the plain amount.
        isCountDoubleN = goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK;
        coinObj = dataBean;
        llLoad.setVisibility(View.GONE);
        isDoubled = true;
        try {
            niceDialog.setLayoutId(R.layout.ad_dialog_new_content_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            adContainerWidget = holder.getView(R.id.adContainer);
                            ivJinBi = holder.getView(R.id.ivJinBi);
                            imgCoinBg = holder.getView(R.id.img_coin_bg);
                            tvGinbiMoney = holder.getView(R.id.tvGinbiMoney);
                            if (typeface != null) {
                                tvGinbiMoney.setTypeface(typeface);
                            }
                            iv_close = holder.getView(R.id.iv_close);
                            iv_close.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_close.setVisibility(View.VISIBLE);
                                }
                            }, 2000);

                            iv_close.setOnClickListener(view -> {
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                MainEnterViewEvent.send();
                                finish();
                            });

                            // The default text shows just the coin amount. For keyboard types it
                            // is replaced by the product, so coin 20 with times 2 shows "20x2=40"
                            // on a new line.
                            String rewardHtml = String.format("<a>恭喜获得<font size = '26sp' color=#FE5A5A><size>%s</size></font>金币</a>", dataBean.coin + "");
                            if (isCountDoubleN) {
                                rewardHtml = String.format("<a>恭喜获得<br><font size = '26sp' color=#FE5A5A><size>%s</size></font>金币</a>", dataBean.coin + "x" + dataBean.times + "=" + (dataBean.coin * dataBean.times));
                            } else {
                                // In the plain case the amount gets an 8.33 dp bottom margin
                                // instead; the cast requires the text's parent to be a
                                // LinearLayout.
                                LinearLayout.LayoutParams moneyTextParams = (LinearLayout.LayoutParams) tvGinbiMoney.getLayoutParams();
                                moneyTextParams.bottomMargin = DisplayUtil.dip2px(8.33f);
                                tvGinbiMoney.setLayoutParams(moneyTextParams);
                            }
                            tvGinbiMoney.setText(Html.fromHtml(rewardHtml, null, new SizeLabel(26)));

                            displayAd(true);
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(19);
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void showGoldCapDialog(int taskType) {
        llLoad.setVisibility(View.GONE);
        try {
            niceDialog.setLayoutId(R.layout.dialog_coin_no)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            btnMakeMoreMoney = holder.getView(R.id.btnMakeMoreMoneyNo);
                            // The earn-more button is hidden in this notice, though a click
                            // handler is still attached to it below.
                            btnMakeMoreMoney.setVisibility(View.GONE);

                            String tipString = taskType == GoldTaskType.VIDEO_AD_LIMIT_TASK ? "今日广告播放已达上限~\n请明日再来！"
                                    : taskType == 33 ? "视频播放失败，请稍后再试" : "今日金币获取已达上限";

                            adContainerWidget = holder.getView(R.id.adContainerNo);
                            TextView tvTitle = holder.getView(R.id.tvTitle);
                            tvTitle.setText(tipString);
                            iv_close = holder.getView(R.id.iv_closeNo);
                            iv_close.setOnClickListener(view -> {
                                // The close event is reported with this activity as context before
                                // any ad listener is notified.
                                CountUtil.doClose(AdPopBaseActivity.this, 9, 637);
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                finish();
                            });

                            btnMakeMoreMoney.setOnClickListener(view -> {
                                CountUtil.doClick(BaseApp.getContext(), 9, 636);
                                //点击跳转至首页赚更多次数页面
                                jumpToMoreMakeMoneyTask();
                            });
                            displayAd();
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(24);
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        }finally {
            // Runs in finally, so the show event with goldLimited 1 and goldEmpty 0 is reported
            // even when building the dialog failed.
            HashMap<String, String> map = new HashMap<>();
            map.put("goldLimited", "1");
            map.put("goldEmpty", "0");
            CountUtil.doShow(BaseApp.getContext(), 9, 99, map);
        }
    }

    @Override
    public void showNoEventIdDialog() {
        llLoad.setVisibility(View.GONE);
        try {
            niceDialog.setLayoutId(R.layout.dialog_coin_no)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            btnMakeMoreMoney = holder.getView(R.id.btnMakeMoreMoneyNo);
                            adContainerWidget = holder.getView(R.id.adContainerNo);
                            iv_close = holder.getView(R.id.iv_closeNo);
                            iv_close.setOnClickListener(view -> {
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                finish();
                            });

                            // This handler does not finish the activity itself;
                            // jumpToMoreMakeMoneyTask finishes it once the navigation arrives.
                            btnMakeMoreMoney.setOnClickListener(view -> {
                                //点击跳转至首页赚更多次数页面
                                jumpToMoreMakeMoneyTask();
                                CountUtil.doClick(BaseApp.getContext(), 8, 73);
                            });
                            displayAd();
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(24);
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        }finally {
            // Reported in finally with goldLimited 0 and goldEmpty 1, the reverse of the limit
            // notice, so the two cases can be told apart.
            HashMap<String, String> map = new HashMap<>();
            map.put("goldLimited", "0");
            map.put("goldEmpty", "1");
            CountUtil.doShow(BaseApp.getContext(), 9, 99, map);
        }
    }

    /**
     * Default form that keeps the ad's title.
     */
    private void displayAd() {
        displayAd(false);
    }

    /**
     * Builds an AdPopView for taskInfo.adPositionId and adds it to the container bound by the most
     * recent convertView, so it must be called from inside convertView. An ad click goes to
     * adBusinessReport, which reports and finishes. Any exception is dropped and the dialog stays
     * without an ad.
     */
    private void displayAd(boolean isHideDes) {
        // No ad is created for an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        try {
            AdPopView adPopView = new AdPopView(this);
            adPopView.loadAd(taskInfo.adPositionId);


            if (isHideDes){
                adPopView.hideTitle();
            }
            adPopView.setOnAdClickListener(this::adBusinessReport);
            adContainerWidget.addView(adPopView);

            // The key defaults to true, so the bottom buttons are added only when it has been
            // stored as false.
            if (!ProcessKVHelper.getBoolean("keyboard_is_in_app", true)) {
                adPopView.showBottomBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Button 0 reports btn=0, notifies the ad listener, posts MainFinishEvent
                        // and finishes.
                        HashMap map = new HashMap<>();
                        map.put("btn", 0);
                        CountUtil.doClick(BaseApp.getContext(), 9, 70, map);
                        if (AdFactory.getInstance().adListener != null) {
                            AdFactory.getInstance().adListener.OnAdClosed();
                        }
                        MainFinishEvent.send();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Button 1 reports btn=1 and finishes without posting MainFinishEvent.
                        HashMap map = new HashMap<>();
                        map.put("btn", 1);
                        CountUtil.doClick(BaseApp.getContext(), 9, 70, map);
                        if (AdFactory.getInstance().adListener != null) {
                            AdFactory.getInstance().adListener.OnAdClosed();
                        }
                        finish();
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // The message is shown centred and the activity ends, since there is no reward to display.
        ToastUtils.showToast(BaseApp.getContext(), msg, Gravity.CENTER);
        finish();
    }

    @Override
    public void adBusinessReport() {
        if (goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK
                || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK
        ) {
            if (taskInfo.isGoldDouble) {
                CountUtil.doCount(BaseApp.getContext(), 8, 71);
            } else {
                CountUtil.doCount(BaseApp.getContext(), 9, 68);
            }
        } else {
            CountUtil.doCount(BaseApp.getContext(), 8, 74);
        }
        if ((goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK
        ) && isCountDoubleN) {
            isUpCollectAd = true;
        }
        finish();
    }

    /**
     * Reports a show event: any non-keyboard task, or a keyboard task whose gold is not doubled,
     * uses the first code; a doubled keyboard task uses the second.
     */
    private void trackData(String type) {
        if ((goldTaskType != GoldTaskType.SOFTKEYBOARD_TASK
                && goldTaskType != GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                && goldTaskType != GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK) || !taskInfo.isGoldDouble) {

            CountUtil.doShow(BaseApp.getContext(), 8, 72);
            return;
        }
        CountUtil.doShow(BaseApp.getContext(), 9, 69);
    }

    /**
     * Spins the image from 0 to 360 degrees every 3000 ms at constant speed, restarting without
     * end; a null view is ignored.
     */
    private void startCoinAnim(ImageView container) {
        if (container == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(container,
                "rotation", 0.0f, 360.0f);
        animator.setDuration(3000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.start();
    }

    @Override
    public boolean hasTitleBar() {
        // The base activity's title bar is turned off, so the title bar callbacks below have
        // nothing to act on.
        return false;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public boolean needFullScreen() {
        // Full screen, so that only the loading view and the dimmed dialog are visible.
        return true;
    }

    /**
     * 金币提现弹框
     */
    @Override
    public void displayWithdrawDialog(ConfirmOrDoubleCoinResponse.ConfirmDoubleData dataBean) {
        // A count event is reported before the dialog is built, so it is sent even if building
        // fails.
        CountUtil.doCount(BaseApp.getContext(), 14, 218);
        llLoad.setVisibility(View.GONE);
        try {
            niceDialog.setLayoutId(R.layout.dialog_gold_withdraw)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            TextView txtGoldNum = holder.getView(R.id.txt_gold_num);
                            TextView txtMoney = holder.getView(R.id.txt_money);
                            TextView txtDialogLogo = holder.getView(R.id.title);
                            // The title text and its left drawable both switch on
                            // ConvertApp.isFastApp, choosing the fast app's label and logo or the
                            // default ones.
                            txtDialogLogo.setText(ConvertApp.isFastApp() ? "极速版的红包" : "趣键盘的红包");
                            txtDialogLogo.setCompoundDrawablesWithIntrinsicBounds(ConvertApp.isFastApp() ? getResources()
                                            .getDrawable(R.mipmap.fastapp_ic_logo)
                                    : getResources().getDrawable(R.mipmap.ic_cash_dialog_logo), null, null, null);
                            txtGoldNum.setText(String.valueOf(dataBean.coin));
                            // Shows the approximate cash value of the coins, for example "≈"
                            // followed by the converted amount and 元.
                            txtMoney.setText("≈" + CoinHelper.coinConvertToMoney(dataBean.coin) + "元");
                            holder.getView(R.id.btn_to_withdraw).setOnClickListener(v -> {
                                CountUtil.doCount(BaseApp.getContext(), 14, 220);
                                // A logged-in user goes straight to the cash route. Otherwise the
                                // login route is opened with after_login_to_route set to the cash
                                // route; both run as a new task.
                                if (UserUtils.isLogin()) {
                                    ARouter.getInstance().build("/business/cash")
                                            .withString("from", "0")
                                            .withBoolean("is_route_intercept", true)
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .navigation(AdPopBaseActivity.this);
                                } else {
                                    ARouter.getInstance().build("/account/login")
                                            .withString("from", "0")
                                            .withString("after_login_to_route", "/business/cash")
                                            .withBoolean("is_route_intercept", true)
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .navigation(AdPopBaseActivity.this);
                                }
                                finish();
                            });
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(true)
                    .setMargin(24)
                    .setOnDismissListener(dialogInterface -> finish());
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void showIconCoinDialog(int coin, String ticket) {
        // A coin amount of 0 or less ends the activity.
        if (coin <= 0) {
            finish();
            return;
        }
        // Marks this as a doubling flow for the ad click report.
        isCountDoubleN = true;
        llLoad.setVisibility(View.GONE);
        try {
            niceDialog.setLayoutId(R.layout.ad_dialog_content_layout_coin_icon)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            ivJinBi = holder.getView(R.id.ivJinBi);
                            imgCoinBg = holder.getView(R.id.img_coin_bg);
                            adContainerWidget = holder.getView(R.id.adContainer);
                            btninbiDouble = holder.getView(R.id.btninbiDouble);

                            btnMakeMoreMoney = holder.getView(R.id.btnMakeMoreMoney);

                            // The holder view is the doubling tap target in this layout, while
                            // btninbiDouble is only bound and not given a handler here.
                            View holderIm = holder.getView(R.id.btn_holder);

                            tvGinbiMoney = holder.getView(R.id.tvGinbiMoney);

                            tvBalance = holder.getView(R.id.tvBalance);

                            tvToMoney = holder.getView(R.id.tvToMoney);

                            tvGoldLable = holder.getView(R.id.tvGoldLable);
                            tvCointDCount = holder.getView(R.id.tvCointDCount);
                            // The balance row and the earn-more button are hidden, so only the
                            // amount and the doubling target remain.
                            holder.getView(R.id.llyGoldBalance).setVisibility(View.GONE);
                            btnMakeMoreMoney.setVisibility(View.GONE);
                            iv_close = holder.getView(R.id.iv_close);
                            iv_close.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_close.setVisibility(View.VISIBLE);
                                }
                            }, 2000);
                            iv_close.setOnClickListener(v -> {
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                MainEnterViewEvent.send();
                                finish();
                            });

                            tvGinbiMoney.setText(String.valueOf(coin));
                            tvBalance.setVisibility(View.GONE);
                            tvToMoney.setVisibility(View.GONE);
                            tvGoldLable.setText("恭喜获得");
                            holderIm.setOnClickListener(v -> {
                                // Doubling uses the ticket stored in taskInfo, not the ticket
                                // argument passed to this method.
                                iconCoinDouble(taskInfo.ticket);
                                CountUtil.doClick(getApplicationContext(), 63, 727);
                            });
                            displayAd();
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(24).setOnDismissListener(new BaseNiceDialog.DialogDismissListener() {
                @Override
                public void handleDialogDismiss(DialogInterface dialog) {
                    // The close event is reported after finish is called, because finish does not
                    // stop the rest of the handler from running.
                    finish();
                    CountUtil.doClose(getApplicationContext(), 63, 728);
                }
            });
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void showIconGetCoinDialog(int money, int type, int finishCount) {
        if (money <= 0) {
            finish();
            return;
        }
        isCountDoubleN = true;
        llLoad.setVisibility(View.GONE);
        try {
            niceDialog.setLayoutId(R.layout.ad_dialog_content_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            ivJinBi = holder.getView(R.id.ivJinBi);
                            imgCoinBg = holder.getView(R.id.img_coin_bg);
                            if (type == 2) {
                                ivJinBi.setImageResource(R.mipmap.ic_coin_reward_red_envelope_head);
                            } else if (type == 3) {
                                ivJinBi.setImageResource(R.mipmap.ic_coin_reward_box_head);
                            }
                            adContainerWidget = holder.getView(R.id.adContainer);

                            btninbiDouble = holder.getView(R.id.btninbiDouble);

                            btnMakeMoreMoney = holder.getView(R.id.btnMakeMoreMoney);

                            tvGinbiMoney = holder.getView(R.id.tvGinbiMoney);
                            if (typeface != null) {
                                tvGinbiMoney.setTypeface(typeface);
                            }
                            tvBalance = holder.getView(R.id.tvBalance);

                            tvToMoney = holder.getView(R.id.tvToMoney);

                            tvGoldLable = holder.getView(R.id.tvGoldLable);
                            tvCointDCount = holder.getView(R.id.tvCointDCount);
                            // The balance row is hidden, so tvBalance and tvToMoney are hidden
                            // again below only as individual views.
                            holder.getView(R.id.llyGoldBalance).setVisibility(View.GONE);
                            TextView tvSubTitle = holder.getView(R.id.tv_sub_title);
                            if (finishCount > 0) {
                                tvSubTitle.setVisibility(View.VISIBLE);
                                tvSubTitle.setText(Html.fromHtml("已兑换打字" + String.format("<font color=#FF8D00>%s</font>", finishCount) + "次"));
                            } else {
                                tvSubTitle.setVisibility(View.GONE);
                            }
                            btnMakeMoreMoney.setVisibility(View.GONE);
                            iv_close = holder.getView(R.id.iv_close);
                            iv_close.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_close.setVisibility(View.VISIBLE);
                                }
                            }, 2000);
                            iv_close.setOnClickListener(v -> {
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                MainEnterViewEvent.send();
                                finish();
                            });

                            tvGinbiMoney.setText(String.valueOf(money));
                            tvBalance.setVisibility(View.GONE);
                            tvToMoney.setVisibility(View.GONE);
                            tvGoldLable.setText("恭喜获得");
                            // The main button only acknowledges the reward. Dismissing triggers
                            // the dismiss listener that finishes, and the click event depends on
                            // type, with none for types outside 1 to 3.
                            btninbiDouble.setText("知道了");
                            btninbiDouble.setOnClickListener(v -> {
                                dialog.dismiss();
                                if (type == 1) {
                                    CountUtil.doClick(BaseApp.getContext(), 63, 730);
                                } else if (type == 2) {
                                    CountUtil.doClick(BaseApp.getContext(), 63, 733);
                                } else if (type == 3) {
                                    CountUtil.doClick(BaseApp.getContext(), 63, 772);
                                }

                            });
                            displayAd();
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(24).setOnDismissListener(new BaseNiceDialog.DialogDismissListener() {
                @Override
                public void handleDialogDismiss(DialogInterface dialog) {
                    // Each type from 1 to 3 has its own close event; any other type finishes
                    // without one.
                    finish();
                    if (type == 1) {
                        CountUtil.doClose(BaseApp.getContext(), 63, 731);
                    } else if (type == 2) {
                        CountUtil.doClose(BaseApp.getContext(), 63, 734);
                    } else if (type == 3) {
                        CountUtil.doClose(BaseApp.getContext(), 63, 773);
                    }
                }
            });
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        }finally {
            // Show events are reported in finally per type, including when building the dialog
            // failed.
            if (type == 1) {
                CountUtil.doShow(BaseApp.getContext(), 63, 729);
            } else if (type == 2) {
                CountUtil.doShow(BaseApp.getContext(), 63, 732);
            } else if (type == 3) {
                CountUtil.doShow(BaseApp.getContext(), 63, 771);
            }
        }
    }

    @Override
    public void showBoxIconNotEnough(String ticket) {
        // Not a doubling flow, so an ad click here never sets isUpCollectAd.
        isCountDoubleN = false;
        llLoad.setVisibility(View.GONE);
        try {
            niceDialog.setLayoutId(R.layout.ad_dialog_content_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            ivJinBi = holder.getView(R.id.ivJinBi);
                            imgCoinBg = holder.getView(R.id.img_coin_bg);
                            // The shortage header replaces the coin image, and the amount, balance
                            // and coin label views are hidden below.
                            ivJinBi.setImageResource(R.mipmap.ic_box_not_enough_head);
                            adContainerWidget = holder.getView(R.id.adContainer);

                            btninbiDouble = holder.getView(R.id.btninbiDouble);

                            btnMakeMoreMoney = holder.getView(R.id.btnMakeMoreMoney);

                            tvGinbiMoney = holder.getView(R.id.tvGinbiMoney);
                            if (typeface != null) {
                                tvGinbiMoney.setTypeface(typeface);
                            }
                            tvBalance = holder.getView(R.id.tvBalance);

                            tvToMoney = holder.getView(R.id.tvToMoney);

                            tvGoldLable = holder.getView(R.id.tvGoldLable);
                            tvCointDCount = holder.getView(R.id.tvCointDCount);
                            TextView tvJinbi = holder.getView(R.id.tv_jinbi);
                            tvJinbi.setVisibility(View.GONE);
                            holder.getView(R.id.llyGoldBalance).setVisibility(View.GONE);
                            btnMakeMoreMoney.setVisibility(View.GONE);
                            iv_close = holder.getView(R.id.iv_close);
                            iv_close.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_close.setVisibility(View.VISIBLE);
                                }
                            }, 2000);
                            iv_close.setOnClickListener(v -> {
                                if (AdFactory.getInstance().adListener != null) {
                                    AdFactory.getInstance().adListener.OnAdClosed();
                                }
                                finish();
                            });

                            tvGinbiMoney.setVisibility(View.GONE);
                            tvBalance.setVisibility(View.GONE);
                            tvToMoney.setVisibility(View.GONE);
                            tvGoldLable.setText("您的兑换额度不足");
                            btninbiDouble.setText("获取兑换额度");
                            // Dismisses the dialog and reports the click, then starts the box
                            // video using taskInfo's ticket; watchBoxVideo finishes the activity
                            // itself.
                            btninbiDouble.setOnClickListener(v -> {
                                dialog.dismiss();
                                CountUtil.doClick(BaseApp.getContext(), 63, 775);
                                watchBoxVideo(taskInfo.ticket);
                            });
                            imgCoinBg.setVisibility(View.GONE);
                            displayAd();
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setMargin(24).setOnDismissListener(new BaseNiceDialog.DialogDismissListener() {
                @Override
                public void handleDialogDismiss(DialogInterface dialog) {
                    CountUtil.doClose(BaseApp.getContext(), 63, 776);
                    finish();
                }
            });
            if (!isFinishing()) {
                niceDialog.show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            finish();
        } finally {
            // The show event is reported in finally, whether or not the dialog was shown.
            CountUtil.doShow(BaseApp.getContext(), 63, 774);
        }
    }

    /**
     * 跳转赚金币
     */
    private void jumpToMoreMakeMoneyTask() {
        // The main app routes to its index page and other builds to the fast index page, with the
        // in-main ad turned off. The activity finishes only when navigation arrives, so a failed
        // navigation leaves it open.
        ARouter.getInstance().build(ConvertApp.isMainApp() ?
                "/main/index" : "/main/fastindex")
                .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                .navigation(this, new NavCallback() {

                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad listener bound on AdFactory and clears the doubled flag when the
        // activity is destroyed.
        AdFactory.getInstance().unBindAdListener();
        isDoubled = false;
    }

    private void watchBoxVideo(String ticket) {
        // Changes the shared taskInfo into a plain, non-doubled request for the box shortage video
        // with the given ticket, starts that video and closes this activity.
        taskInfo.isGoldDouble = false;
        taskInfo.ticket = ticket;
        taskInfo.adPositionId = "act_money_nocnvert_2";
        AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO, GoldTaskType.TYPING_BOX_NOT_ENOUGH_VIDEO_TASK, taskInfo, null, null);
        finish();
    }

    /**
     * 看广告双倍
     */
    private void coinDouble(String ticket) {
        // Changes taskInfo into a doubled request with the given ticket for the keyboard doubling
        // video, then closes this pop so the video can take over.
        taskInfo.isGoldDouble = true;
        taskInfo.ticket = ticket;
        taskInfo.adPositionId = "key_coin_2";
        AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO, GoldTaskType.SOFTKEYBOARDDOUBLE_TASK, taskInfo, null, null);
        finish();
    }

    private void iconCoinDouble(String ticket) {
        // Same as coinDouble but with the icon coin ad position and the TYPING_COIN_DOUBLE_TASK
        // type.
        taskInfo.isGoldDouble = true;
        taskInfo.ticket = ticket;
        taskInfo.adPositionId = "act_money_coin_2";
        AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO, GoldTaskType.TYPING_COIN_DOUBLE_TASK, taskInfo, null, null);
        finish();
    }
}
