/*
 * Shows a full-screen reward popup on top of a host window, such as a keyboard, and fills it from
 * callbacks made by KeyboardGoldPresenter. Builder.create sets taskInfo, packageReceiveBean and
 * goldTaskType before show. onCreate then inflates the layout, attaches the presenter, requests
 * coin data with the task ticket and loads the keyboard pop config. The presenter answers through
 * the IKeyboardGoldView methods; each hides the loading layout and shows either the reward panel
 * (single, double, red packet, ad task) or the cap panel. Buttons start a rewarded-video doubling,
 * route into the main app or open a web page, and dismiss detaches the presenter and logs a close
 * event.
 */
package com.qualavel.adlib.adcontent.view.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adcontent.presenter.KeyboardGoldPresenter;
import com.qualavel.adlib.widget.AdContainerWidget;
import com.qualavel.adlib.widget.AdPopView;

import common.ConvertApp;
import common.biz.home.HomeEvents;
import common.biz.service.ad.AdType;
import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.base.BaseDialog;
import common.support.constant.ConstantLib;
import common.support.helper.ConfigHelper;
import common.support.model.CardData;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.GoldTaskType;
import common.support.model.KeyboardPopBean;
import common.support.model.TaskInfo;
import common.support.model.event.GdtAdCloseEvent;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.model.event.RefreshMainDataEvent;
import common.support.model.redpackage.PackageReceiveBean;
import common.support.net.CoinHelper;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.AnimationUtils;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.NumberTypefaceHelper;
import common.support.utils.OSUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.widget.moveview.GameBll;
import common.support.widget.moveview.RoundMoveView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardGoldDialog extends BaseDialog implements IKeyboardGoldView {
    private Context mContext;
    protected ImageView iv_close;
    private View mRootView;
    private RelativeLayout rlayoutLoad;

    private TextView tvGinbiMoney, tvJinbi, tvBalance, tvToMoney, tvTitle, tvGoldLable;
    private LinearLayout llyNoGold;
    private ImageView imgIcon, imgBg;
    private RelativeLayout rlGoldAnim;

    private TextView tvCoinDCount;
    private LinearLayout countDoubleLayout;
    /**
     * Set only by Builder.create; initView reads taskInfo.ticket and coinDouble copies eventId and
     * taskId from it, so it must be non-null before show.
     */
    private TaskInfo taskInfo;
    /**
     * Null unless the dialog was built for a red packet or showRedPackage stored one; coinDouble
     * and the count events switch their ad position, task type and times parameter on it.
     */
    private PackageReceiveBean packageReceiveBean;
    /**
     * Multiplier from the last double response, shown in tvCoinDCount and sent as goldFactor and
     * returnFactor when the double button is clicked.
     */
    private int coinTimes;
    private ImageView imageCoin;
    private KeyboardGoldPresenter mPresenter;
    private RelativeLayout relayGoldDouble, btnDoubleLayout;
    Button btninbiDouble;
    private Button btnMakeMoreMoney;

    private View viewContent;
    private RoundMoveView moveView;
    private GameBll gameBll;
    /**
     * GoldTaskType value chosen by the caller; it selects the reward label, the analytics id in
     * adBusinessReport and the red packet show and close events.
     */
    private int goldTaskType;
    private AdContainerWidget adContainer;
    private Button btnMakeMoreMoneyDouble;


    /**
     * Private, so instances come only from Builder, which also fills the task fields this dialog
     * reads during onCreate.
     */
    private KeyboardGoldDialog(Context context) {
        super(context, R.style.KeyboardDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the Builder has assigned the task fields, because init reads them right away.
        init();
    }

    private void init() {
        // The presenter is attached before the views are built, but its callbacks use views that
        // initView binds, so it must not answer before initView finishes.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new KeyboardGoldPresenter();
        mPresenter.attachView(this);
    }

    private void initView() {
        // Inflated with a null parent, so the root's own layout params are ignored and
        // setLayoutFullScreen later sizes the window to match the parent.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_keyboard_gold, null);
        rlayoutLoad = mRootView.findViewById(R.id.rlayoutLoad);
        relayGoldDouble = mRootView.findViewById(R.id.rl_double_layout);
        btnDoubleLayout = mRootView.findViewById(R.id.btninbiDoubleLayout);
        btnMakeMoreMoneyDouble = mRootView.findViewById(R.id.btnMakeMoreMoney);
        llyNoGold = mRootView.findViewById(R.id.ll_coin_no);
        rlGoldAnim = mRootView.findViewById(R.id.rl_gold_anim);
        imgIcon = mRootView.findViewById(R.id.ivJinBi);
        imgBg = mRootView.findViewById(R.id.img_coin_bg);
        adContainer = mRootView.findViewById(R.id.adContainer);
        viewContent = mRootView.findViewById(R.id.view_content);
        setContentView(mRootView);
        initGoldView();

        // Hands the task type, task and optional red packet to the presenter before getCoinData,
        // so the coin request can depend on them.
        mPresenter.initAdCoinPresenter(goldTaskType,taskInfo, packageReceiveBean);

        // Starts the coin request; the result comes back through one of the show methods below,
        // which replace the loading layout.
        mPresenter.getCoinData(taskInfo.ticket);
        ConfigHelper.requestKeyboardPopConfig(mContext);
        setLayoutFullScreen();
        mPresenter.checkKeyboardConfig();

        // Logs the red packet show event once per creation; other task types log nothing here.
        countRedPacketEvent();
    }


    private void countRedPacketEvent() {
        // 30: red package gold task
        if (GoldTaskType.RED_PACKEGE == goldTaskType) {
            HashMap<String, String> map = new HashMap<>();
            if (packageReceiveBean != null) {
                // The times value is the red packet's doubleNum as text, for example doubleNum 3
                // gives "3"; with no red packet the map stays empty.
                map.put("times", packageReceiveBean.doubleNum + "");
            }
            CountUtil.doShow(BaseApp.getContext(), 9, 918, map);
        }
    }

    private void setLayoutFullScreen() {
        // getWindow can return null, so the layout change is skipped in that case instead of
        // throwing.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    private void initGoldView() {
        btninbiDouble = mRootView.findViewById(R.id.btninbiDouble);
        tvGinbiMoney = mRootView.findViewById(R.id.tvGinbiMoney);
        // The number typeface is applied only to the coin amount, and only when the helper returns
        // one; otherwise the layout's default font stays.
        Typeface numberTypeface = NumberTypefaceHelper.getTypeface(BaseApp.getContext());
        if (numberTypeface != null) {
            tvGinbiMoney.setTypeface(numberTypeface);
        }

        tvJinbi = mRootView.findViewById(R.id.tv_jinbi);
        tvBalance = mRootView.findViewById(R.id.tvBalance);
        tvToMoney = mRootView.findViewById(R.id.tvToMoney);
        tvGoldLable = mRootView.findViewById(R.id.tvGoldLable);
        countDoubleLayout = mRootView.findViewById(R.id.countDoubleLayout);
        tvCoinDCount = mRootView.findViewById(R.id.tvCointDCount);
        iv_close = mRootView.findViewById(R.id.iv_close);
        // imageCoin binds the same view id as imgBg, so both fields point to the same image.
        imageCoin = mRootView.findViewById(R.id.img_coin_bg);
        btnMakeMoreMoney = mRootView.findViewById(R.id.btnMakeMoreMoneyNo);
        tvTitle = mRootView.findViewById(R.id.tvTitle);
        // Posts a RefreshMainDataEvent before closing, so listeners refresh their coin data even
        // when the user closes without doubling.
        iv_close.setOnClickListener(v -> {
            postEventData();
            if (isShowing()) {
                dismiss();
            }
        });
    }


    private void startCoinAnim() {
        // One full turn from 0 to 360 degrees every 3000 ms; a repeat count of -1 means infinite,
        // and the linear interpolator keeps the speed even.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageCoin, "rotation", 0f, 360f);
        objectAnimator.setDuration(3000);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(-1);
        objectAnimator.start();
    }

    private void postEventData() {
        // Sent on the default EventBus; any subscriber to RefreshMainDataEvent reloads its data.
        EventBus.getDefault().post(new RefreshMainDataEvent());
    }

    private void jumpToMoreMakeMoneyTask() {
        // The route is chosen by the kind of context: an activity is used directly for navigation,
        // while an input method service or any other context navigates without one.
        if (mContext instanceof BaseActivity) {
            ARouter.getInstance().build(ConvertApp.isMainApp() ? "/main/index" : "/main/fastindex")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(mContext);
        } else if (mContext instanceof InputMethodService) {
            // On a Xiaomi device that cannot start activities from the background, the extra
            // is_route_intercept flag is passed to the route.
            if (OSUtils.isXiaoMi() && !OSUtils.canBackgroundStart(mContext)) {
                ARouter.getInstance().build(ConvertApp.isMainApp() ? "/main/index" :
                        "/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withBoolean("is_route_intercept", true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            } else {
                ARouter.getInstance().build(ConvertApp.isMainApp() ? "/main/index" : "/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            }
        } else {
            ARouter.getInstance().build(ConvertApp.isMainApp() ? "/main/index" : "/main/fastindex")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        }
        // The tab switch event is sent after navigation starts, so the main screen opens on the
        // makeMoney tab.
        HomeEvents.TabSwitchEvent.send("makeMoney", true);

        if (isShowing()) {
            dismiss();
        }
    }

    private void jumpToMakeMoneyPage() {
        // Instead of using ARouter, this path starts the main page from a deep-link URI with the
        // has_keyboard_icon_config extra, and needs FLAG_ACTIVITY_NEW_TASK because getContext may
        // not be an activity.
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_keyboard_icon_config", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setData(Uri.parse("qualavel_fast://app/main"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);

        HomeEvents.TabSwitchEvent.send("makeMoney", true);
        CountUtil.doClick(9, 1296);

        if (isShowing()) {
            dismiss();
        }
    }

    private void coinDouble(String ticket) {
        // Builds a new TaskInfo for the double video instead of reusing the dialog's own, so the
        // flags set here do not change this.taskInfo.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.adPositionId = "key_coin_2";
        taskInfo.isGoldDouble = true;
        if (packageReceiveBean != null) {
            taskInfo.isRedPackage = true;
        }
        taskInfo.eventId = this.taskInfo.eventId;
        taskInfo.taskId = this.taskInfo.taskId;
        taskInfo.ticket = ticket;
        // The plain case uses the key_coin_2 position and the soft-keyboard double task; a stored
        // red packet switches to key_super_coin_2, RED_PACKEGE and its doubleNum.
        int adGoldTaskType = GoldTaskType.SOFTKEYBOARDDOUBLE_TASK;
        if (packageReceiveBean != null) {
            taskInfo.doubleNum = packageReceiveBean.doubleNum;
            taskInfo.adPositionId = "key_super_coin_2";
            adGoldTaskType = GoldTaskType.RED_PACKEGE;
        }
        AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO,
                adGoldTaskType,
                taskInfo, null, null);
        // The doubling click event is logged only for non-red-packet doubles; the red packet
        // button logs its own click in showRedPackage.
        if (packageReceiveBean == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("btn", "0");
            map.put("goldFactor", String.valueOf(coinTimes));
            map.put("returnFactor", String.valueOf(coinTimes));
            CountUtil.doClick(BaseApp.getContext(), 8, 66, map);
        }

        // The dialog closes right after requesting the video, so the doubled result must be
        // handled outside this dialog.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void showAdDialogDouble(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data, String ticket) {
        // false selects the smaller top margins used by the reward panel; the cap screens pass
        // true.
        adjustLayout(false);
        rlayoutLoad.setVisibility(View.GONE);
        relayGoldDouble.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.VISIBLE);
        // The close icon appears only 2000 ms after the result shows; before then the dialog can
        // still close through other paths such as the error or ad events.
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        // Builds the balance text around the coin count, for example balance 5000 becomes " 5000 =
        // ", followed by CoinHelper's money value plus the currency character.
        String balance = " " + data.balance + " = ";
        String money = CoinHelper.coinConvertToMoney(data.balance) + "元";

        tvGinbiMoney.setText(String.valueOf(data.coin));
        tvBalance.setText(balance);
        tvToMoney.setText(money);
        this.coinTimes = data.times;
        tvGoldLable.setText("恭喜获得奖励");

        countDoubleLayout.setVisibility(View.VISIBLE);
        AnimationUtils.startShakeByViewAnim(countDoubleLayout);
        tvCoinDCount.setText(String.valueOf(coinTimes));
        // The ticket from this response is captured in the listener, so doubling uses it and not
        // taskInfo.ticket.
        btninbiDouble.setOnClickListener(v -> coinDouble(ticket));
    }

    @Override
    public void showAdDialogDoubleSpeedCard(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data,
                                            String ticket,
                                            List<? extends CardData> cardDataList) {
        adjustLayout(false);
        rlayoutLoad.setVisibility(View.GONE);
        relayGoldDouble.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.VISIBLE);
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        String balance = " " + data.balance + " = ";
        String money = CoinHelper.coinConvertToMoney(data.balance) + "元";

        tvBalance.setText(balance);
        tvToMoney.setText(money);
        this.coinTimes = data.times;
        tvGoldLable.setText("恭喜获得奖励");

        // Unlike showAdDialogDouble, a times value of 0 hides the multiplier badge and skips its
        // shake animation.
        countDoubleLayout.setVisibility(coinTimes == 0 ? View.GONE : View.VISIBLE);
        if (this.coinTimes > 0) {
            AnimationUtils.startShakeByViewAnim(countDoubleLayout);
            tvCoinDCount.setText(String.valueOf(coinTimes));
        }

        btninbiDouble.setOnClickListener(v -> {
            // The button stays disabled for 1500 ms after a click, so quick repeated taps do not
            // start the doubling twice.
            btninbiDouble.setEnabled(false);
            try {
                coinDouble(ticket);
                btninbiDouble.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btninbiDouble.setEnabled(true);
                    }
                }, 1500);
            } catch (Exception e) {
                // An exception from coinDouble is only printed, and the button is not re-enabled
                // on that path.
                e.printStackTrace();
            }
        });
        tvGinbiMoney.setText(String.valueOf(data.coin));
    }

    @Override
    public void showAdDialogSingle(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data) {
        adjustLayout(false);
        rlayoutLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);
        relayGoldDouble.setVisibility(View.VISIBLE);
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        tvGinbiMoney.setText(String.valueOf(data.coin));

        String balance = " " + data.balance + " = ";
        String money = CoinHelper.coinConvertToMoney(data.balance) + "元";
        tvBalance.setText(balance);
        tvToMoney.setText(money);
        // The three soft-keyboard task types get the extra-reward label; every other type gets the
        // plain reward label.
        tvGoldLable.setText((goldTaskType == GoldTaskType.SOFTKEYBOARD_TASK || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                || goldTaskType == GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK) ? "恭喜获得额外奖励" : "恭喜获得奖励");
    }

    @Override
    public void showRedPackage(PackageReceiveBean packageBean) {
        // Stores the packet first, so coinDouble and the close event use the red packet branch
        // from now on.
        packageReceiveBean = packageBean;
        adjustLayout(false);
        rlayoutLoad.setVisibility(View.GONE);
        relayGoldDouble.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.VISIBLE);
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        String balance = " " + packageBean.balance + " = ";
        String money = CoinHelper.coinConvertToMoney(packageBean.balance) + "元";

        if (packageBean != null) {
            tvCoinDCount.setText(String.valueOf(packageBean.doubleNum));
        }
        AnimationUtils.startShakeByViewAnim(countDoubleLayout);

        // A receiveResult of 1 shows the coin amount and a doubling button; any other value hides
        // the coin text and the multiplier and turns the button into a route to more rewards.
        if (packageBean.receiveResult == 1) {
            tvGinbiMoney.setText(String.valueOf(packageBean.coin));
            tvGoldLable.setText("恭喜获得");
            btninbiDouble.setText("金币翻倍");
            countDoubleLayout.setVisibility(View.VISIBLE);
        } else {
            tvGoldLable.setText("时间还未到");
            tvJinbi.setVisibility(View.GONE);
            btninbiDouble.setText("获取更多奖励");
            countDoubleLayout.setVisibility(View.GONE);
        }

        tvBalance.setText(balance);
        tvToMoney.setText(money);
        btninbiDouble.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<String, String>();
            if (packageBean != null) {
                map.put("times", packageBean.doubleNum + "");
            }

            // Reads receiveResult again at click time from the captured packageBean, so the button
            // acts the same way as the layout chosen above.
            if (packageBean.receiveResult == 1) {
                coinDouble(packageBean.ticket);
                CountUtil.doClick(BaseApp.getContext(), 9, 919, map);
            } else {
                CountUtil.doClick(BaseApp.getContext(), 9, 921, map);

                // This route passes BaseApp's context and closes the dialog only in onArrival, so
                // the dialog stays open if navigation never arrives.
                ARouter.getInstance().build(ConvertApp.isMainApp() ? "/main/index" : "/main/fastindex")
                        .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(BaseApp.getContext(), new NavCallback() {

                            @Override
                            public void onArrival(Postcard postcard) {
                                dismiss();
                            }
                        });
            }

        });
    }

    /**
     * haveBg true gives a 65 dp content margin, a 70 dp close-icon margin and a wrap-content icon;
     * false gives 35 dp, 40 dp and a fixed 113 by 73 dp icon. The close icon also keeps a 12 dp
     * right margin.
     */
    private void adjustLayout(boolean haveBg) {
        int marginTop = haveBg ? 65 : 35;
        int closeTop = haveBg ? 70 : 40;
        int topPx = DisplayUtil.dip2px(marginTop);
        int closePx = DisplayUtil.dip2px(closeTop);
        LinearLayout contentLayout = findViewById(R.id.llyGoldContent);
        // The cast needs llyGoldContent to sit inside a RelativeLayout; the margins change the
        // existing params object in place without calling setLayoutParams.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.setMargins(0, topPx, 0, 0);

        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) iv_close.getLayoutParams();
        closeParams.setMargins(0, closePx, DisplayUtil.dip2px(12), 0);
        imgIcon.getLayoutParams().width = haveBg ? ViewGroup.LayoutParams.WRAP_CONTENT : DisplayUtil.dip2px(113);
        imgIcon.getLayoutParams().height = !haveBg ? DisplayUtil.dip2px(73) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void showGoldCapDialog() {
        // The cap screens swap the reward panel for the no-gold panel and show an error image in
        // place of the coin.
        adjustLayout(true);
        rlayoutLoad.setVisibility(View.GONE);
        llyNoGold.setVisibility(View.VISIBLE);
        relayGoldDouble.setVisibility(View.GONE);
        rlGoldAnim.setVisibility(View.VISIBLE);
        imgBg.setVisibility(View.GONE);
        imgIcon.setImageResource(R.mipmap.gold_error_bg);
        viewContent.setVisibility(View.VISIBLE);
        tvTitle.setText("今日金币获取已达上限");
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        // The daily cap screen hides the more-money button, while the typing cap screen below
        // offers it.
        btnMakeMoreMoney.setVisibility(View.GONE);
        CountUtil.doShow(9, 99);
    }

    @Override
    public void showTypingGoldCapDialog() {
        adjustLayout(true);
        rlayoutLoad.setVisibility(View.GONE);
        llyNoGold.setVisibility(View.VISIBLE);
        relayGoldDouble.setVisibility(View.GONE);
        rlGoldAnim.setVisibility(View.VISIBLE);
        imgBg.setVisibility(View.GONE);
        imgIcon.setImageResource(R.mipmap.gold_error_bg);
        viewContent.setVisibility(View.VISIBLE);
        tvTitle.setText("今日打字金币获取已达上限");
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        // Here the button opens the main app's makeMoney tab through jumpToMoreMakeMoneyTask.
        btnMakeMoreMoney.setText("完成任务获取更多金币");

        btnMakeMoreMoney.setOnClickListener(v -> jumpToMoreMakeMoneyTask());
        btnMakeMoreMoney.setVisibility(View.VISIBLE);
        CountUtil.doShow(9, 99);
    }

    @Override
    public void showNoEventIdDialog() {
        // The same panel as the cap screens, but the title keeps its layout text and the button
        // always leads to more tasks.
        adjustLayout(true);
        rlayoutLoad.setVisibility(View.GONE);
        llyNoGold.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.VISIBLE);
        relayGoldDouble.setVisibility(View.GONE);
        rlGoldAnim.setVisibility(View.VISIBLE);
        imgBg.setVisibility(View.GONE);
        imgIcon.setImageResource(R.mipmap.gold_error_bg);
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        btnMakeMoreMoney.setOnClickListener(v -> jumpToMoreMakeMoneyTask());
        btnMakeMoreMoney.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayWithdrawDialog(ConfirmOrDoubleCoinResponse.ConfirmDoubleData confirmDoubleData) {
    }

    @Override
    public void showErrorMessage(String str) {
        // Tells the ad listener the ad closed, if one is set, so the caller is not left waiting,
        // then closes the dialog 200 ms later.
        ToastUtils.showCustomToast(mContext, str);
        rlayoutLoad.setVisibility(View.GONE);
        if (AdFactory.getInstance().adListener != null) {
            AdFactory.getInstance().adListener.OnAdClosed();
        }
        rlayoutLoad.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, 200);
    }

    @Override
    public void adBusinessReport() {
        // Clicks within the two-second fast-click window are ignored entirely, including the
        // delayed dismiss.
        if (TimeUtils.isFastClick_2s()) {
            return;
        }
        // Non-keyboard tasks log one event; keyboard tasks log separate events depending on
        // whether this dialog was opened for a doubled reward.
        if (goldTaskType != GoldTaskType.SOFTKEYBOARD_TASK && goldTaskType != GoldTaskType.SOFTKEYBOARDDOUBLE_TASK
                && goldTaskType != GoldTaskType.SOFTKEYBOARDDOUBLE_RESULT_GOLD_TASK) {
            CountUtil.doCount(BaseApp.getContext(),
                    8,
                    74);

        } else if (taskInfo.isGoldDouble) {
            CountUtil.doCount(BaseApp.getContext(),
                    8, 71);
        } else {
            CountUtil.doCount(BaseApp.getContext(),
                    9, 68);

        }
        // The 200 ms delayed dismiss is posted on rlayoutLoad and checks isShowing, so a dialog
        // already closed is not dismissed again.
        rlayoutLoad.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, 200);
    }


    @Override
    public void onGetActiveConfig(KeyboardPopBean.ActiveListBean bean) {
        // Any exception while building the promotion view is printed and the dialog goes on
        // without it.
        try {
            setActiveView(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowPopAd() {
        AdPopView adPopView = new AdPopView(mContext);
        // The pop ad loads at the task's own ad position, and a click on it reports through
        // adBusinessReport, which also closes the dialog.
        adPopView.loadAd(taskInfo.adPositionId);
        adPopView.setOnAdClickListener(this::adBusinessReport);
        adContainer.addView(adPopView);
        CountUtil.doShow(BaseApp.getContext(), 9, 65);
    }

    @Override
    public void showADTaskGold(ConfirmOrDoubleCoinResponse.ConfirmDoubleData confirmDoubleData) {
        rlayoutLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);
        relayGoldDouble.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the double button's space in the layout while hiding it, and the
        // more-money button takes its place.
        btnDoubleLayout.setVisibility(View.INVISIBLE);
        btnMakeMoreMoneyDouble.setOnClickListener(v -> jumpToMakeMoneyPage());
        btnMakeMoreMoneyDouble.setVisibility(View.VISIBLE);

        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), 2000);
        tvGinbiMoney.setText(String.valueOf(confirmDoubleData.coin));

        String balance = " " + confirmDoubleData.balance + " = ";
        String money = CoinHelper.coinConvertToMoney(confirmDoubleData.balance) + "元";
        tvBalance.setText(balance);
        tvToMoney.setText(money);
        tvGoldLable.setText("恭喜获得额外奖励");
        CountUtil.doShow(9, 1295);
    }

    private void setActiveView(KeyboardPopBean.ActiveListBean bean) {
        // Inflated without a parent and then given to adContainer through setAdView, which
        // replaces the ad view shown there.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_panggolin_ad, null);
        TextView tvListitemAdTitle = popView.findViewById(R.id.tv_listitem_ad_title);
        TextView tv_listitem_ad_desc = popView.findViewById(R.id.tv_listitem_ad_desc);
        NetImageView imgRecommend = popView.findViewById(R.id.img_ad);
        ImageView iv_ad_icon = popView.findViewById(R.id.iv_ad_icon);
        LinearLayout bottomBtn = popView.findViewById(R.id.bottomBtn);
        iv_ad_icon.setVisibility(View.GONE);

        tvListitemAdTitle.setTextColor(0xffffffff);
        tvListitemAdTitle.setText(bean.getTitle());
        imgRecommend.setVisibility(View.VISIBLE);

        moveView = popView.findViewById(R.id.moveView);

        adContainer.setAdView(popView);
        tv_listitem_ad_desc.setText(bean.getSubTitle());
        // The presenter picks one image from the bean's list, so repeated shows can display
        // different images.
        imgRecommend.display(mPresenter.getRandomImg(bean.getImageUrlList()));
        // Both the whole card and its bottom button use the same click handler.
        popView.setOnClickListener(v -> onActiveClick(bean));

        bottomBtn.setOnClickListener(v -> onActiveClick(bean));
        // true logs an exposure; onActiveClick logs the click with false.
        mPresenter.countEvent(true, bean);

    }

    private void onActiveClick(KeyboardPopBean.ActiveListBean bean) {
        try {
            String htmlUrl = bean.getHtmlUrl();
            // The click is counted before navigation, so it is recorded even when the URL is empty
            // and nothing opens.
            mPresenter.countEvent(false, bean);
            jumpToMainWithUrl(htmlUrl, bean.getIsFullScreen());
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToMainWithUrl(final String url, final String isFullScreen) {
        // An empty or null URL skips navigation, but onActiveClick still dismisses the dialog.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build(ConvertApp.isMainApp() ? "/main/index" : "/main/fastindex")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(mContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The web page opens only after the main screen arrives; it is full screen
                        // only when isFullScreen equals "1", and its title is empty.
                        ARouter.getInstance().build("/combusiness/webview")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .withString("key_h5_url", url)
                                .withBoolean("key_h5_is_fullscreen", "1".equals(isFullScreen))
                                .withString("title", "")
                                .navigation();
                    }

                });


    }


    private void countRedPacketCloseEvent() {
        try {
            // The red packet type logs its close with the times parameter; every other type logs a
            // general close event.
            if (GoldTaskType.RED_PACKEGE == goldTaskType) {
                HashMap<String, String> map = new HashMap<>();
                if (packageReceiveBean != null) {
                    map.put("times", packageReceiveBean.doubleNum + "");
                }
                CountUtil.doClose(BaseApp.getContext(), 9, 920, map);
            } else {
                CountUtil.doClose(BaseApp.getContext(), 9, 635);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching the presenter here stops its late callbacks from touching views after the
        // window is gone.
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (gameBll != null) {
            gameBll.stop();
        }
    }


    @Override
    public void dismiss() {
        // super.dismiss runs first; the presenter is then detached and the close event is logged
        // on every dismiss, including those from button clicks.
        super.dismiss();
        if (mPresenter != null) mPresenter.detachView();
        if (gameBll != null) {
            gameBll.stop();
        }
        countRedPacketCloseEvent();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCloseEvent(GdtAdCloseEvent event) {
        // A closed ad closes this dialog only if it is still on screen.
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {

        private Context context;
        private TaskInfo taskInfo;
        private PackageReceiveBean packageReceiveBean;
        private int goldTaskType;

        public Builder(Context context) {
            // Stores BaseApp's application context for the dialog; the context argument is not
            // kept.
            this.context = BaseApp.getContext();
        }


        public Builder setTaskInfo(TaskInfo taskInfo) {
            this.taskInfo = taskInfo;
            return this;
        }

        public Builder setPackage(PackageReceiveBean packageBean) {
            this.packageReceiveBean = packageBean;
            return this;
        }

        public Builder setGoldTaskType(int goldTaskType) {
            this.goldTaskType = goldTaskType;
            return this;
        }


        /**
         * The view must already be attached to a window, because its window token becomes the
         * token of the attached dialog window.
         */
        public KeyboardGoldDialog create(View view) {
            final KeyboardGoldDialog dialog = new KeyboardGoldDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // TYPE_APPLICATION_ATTACHED_DIALOG places the dialog over the window that owns the
                // token from the view, such as a keyboard's window.
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                lp.token = view.getWindowToken();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                // A translucent background color from resources fills the full-screen window
                // behind the content.
                window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_gold_trans)));
                window.setAttributes(lp);
                // FLAG_ALT_FOCUSABLE_IM lets the dialog window sit above the input method without
                // taking part in it.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

            // Taps outside do not close it, so the close icon, buttons and events are the only
            // ways it closes.
            dialog.setCanceledOnTouchOutside(false);
            // The task fields are assigned before the caller calls show, so onCreate can read
            // them.
            dialog.taskInfo = this.taskInfo;
            dialog.packageReceiveBean = this.packageReceiveBean;
            dialog.goldTaskType = this.goldTaskType;
            return dialog;
        }
    }

}
