/*
 * Runs a scratch-card screen. initData shows a loading card and asks a ScratchPresenter for the
 * current card, and the presenter answers through the IScratchView callbacks onGetScratchInfo,
 * rewardCoin and rewardDoubleCoin. When the GuaGuaCardView reports a finished scratch, complete()
 * animates the winning icons and requests the reward. The buttons in the reward dialog then reload
 * the card, show an interstitial, or play a video whose close either requests a doubled reward or
 * reloads. _scratchInfo holds the current card, and its coinBalance is raised locally after each
 * reward, so the dialogs and the next load work from the same running total.
 */
package com.qualavel.client.fast;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.Constants;

import common.biz.service.ad.AdListener;
import common.biz.service.ad.AdType;
import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.constant.ConstantLib;
import common.support.helper.ProcessKVHelper;
import common.support.model.LoginAccountItem;
import common.support.model.TaskInfo;
import common.support.net.CoinHelper;
import common.support.scratch.IScratchView;
import common.support.scratch.ScratchPresenter;
import common.support.scratch.model.ScratchCardItem;
import common.support.scratch.model.ScratchDetailInfo;
import common.support.scratch.model.ScratchInfo;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.AdCountDownTextView;
import common.support.widget.GuaGuaCardView;
import common.support.widget.ScaleAnimationImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

@Route(path = "/scratch/card")
public class ScratchCardActivity extends BaseActivity implements IScratchView, GuaGuaCardView.onGuaCompleteListener {

    /**
     * Created in initData and null before that, which is why the reload paths check it before
     * calling.
     */
    private ScratchPresenter scratchPresenter;
    /**
     * Read from the launch intent's "fromType" extra and used only in the show event below. It
     * stays null if the extra is absent.
     */
    private String fromType;
    /**
     * Latest card from the presenter. It is null before the first answer or when the presenter
     * returns null. The reward dialogs write a new coinBalance into it.
     */
    private ScratchInfo _scratchInfo;
    private LinearLayout rlyWinArea;
    /**
     * Scratch layer. The activity forwards its lifecycle to it, calls reSetBitMap on it before a
     * card is requested again, and switches scratching on or off in onGetScratchInfo.
     */
    private GuaGuaCardView ivGuaCeng;
    private TextView tvGoldValue;
    private TextView tvOVCountValue;
    private TextView tvGuaMatchCs;
    private TextView tvMatchCoin;
    private TextView tvAddCoinEx;
    private CardView loadingView;
    private NetImageView nIvMatch;
    private ScaleAnimationImageView iv_reward_1;
    private ScaleAnimationImageView iv_reward_2;
    private ScaleAnimationImageView iv_reward_3;
    private ScaleAnimationImageView iv_reward_4;
    private ScaleAnimationImageView iv_reward_5;
    private ScaleAnimationImageView iv_reward_6;
    private ScaleAnimationImageView iv_reward_7;
    private ScaleAnimationImageView iv_reward_8;
    private ScaleAnimationImageView iv_reward_9;
    /**
     * The nine reward icons in layout order. Index j here is paired with cardItemList index j in
     * initScratchImages. Each tag holds a Boolean key or null, and startTargetImgAnimation reads
     * it.
     */
    private List<ScaleAnimationImageView> imgList = new ArrayList<>();

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {
        showGuaKaRuleDialog();
        CountUtil.doClick(97, 1609);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ivGuaCeng != null) {
            ivGuaCeng.onReusme();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ivGuaCeng != null) {
            ivGuaCeng.onStop();
        }
    }

    /**
     * Runs when the activity is brought back with a new intent. It shows a pop-up ad if the intent
     * asks for one, resets the layer and fetches a fresh card. initData does not run again here,
     * so the existing presenter is reused.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //下次进来时按需先展示广告
        showAdPopWhenOverLimit(intent);
        if (ivGuaCeng != null) {
            ivGuaCeng.reSetBitMap();
        }
        if (scratchPresenter != null) {
            scratchPresenter.getScratchInfo();
        }
    }

    /**
     * 根据 intent 中的参数决定是否展示一次广告
     */
    private void showAdPopWhenOverLimit(Intent intent) {
        // The "keyboard_is_in_app" flag is saved on every call, even when no ad is shown.
        // Everything is wrapped in a catch, so a null intent or an extra of the wrong type is only
        // logged and does not stop onNewIntent from reloading.
        try {
            ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);
            // An ad appears only when IS_SHOW_AD_IN_MAIN is true. The page source falls back to 0,
            // and the TaskInfo may be null.
            if (intent.getBooleanExtra(ConstantLib.IS_SHOW_AD_IN_MAIN, false)) {
                int pageSourceType = intent.getIntExtra(Constants.POP_PAGE_ACTION, 0);
                TaskInfo taskInfo = (TaskInfo) intent.getSerializableExtra(Constants.TASK_INFO);
                AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, pageSourceType, taskInfo, null,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initViews() {
        setLeftIcon(R.drawable.ic_red_fanhui);
        setRightText("规则", Color.parseColor("#ffed4439"), 16);
        setTitleBarBg(0);
        findViewById(R.id.ivGuKaTitle);
        rlyWinArea = findViewById(R.id.rlyWinArea);
        ivGuaCeng = findViewById(R.id.ivGuaCeng);
        tvGoldValue = findViewById(R.id.tvGoldValue);
        tvOVCountValue = findViewById(R.id.tvOVCountValue);
        tvGuaMatchCs = findViewById(R.id.tvGuaMatchCs);
        tvMatchCoin = findViewById(R.id.tvMatchCoin);
        tvAddCoinEx = findViewById(R.id.tvAddCoinEx);
        loadingView = findViewById(R.id.loadingView);
        nIvMatch = findViewById(R.id.nIvMatch);

        iv_reward_1 = findViewById(R.id.iv_reward_1);
        iv_reward_2 = findViewById(R.id.iv_reward_2);
        iv_reward_3 = findViewById(R.id.iv_reward_3);
        iv_reward_4 = findViewById(R.id.iv_reward_4);
        iv_reward_5 = findViewById(R.id.iv_reward_5);
        iv_reward_6 = findViewById(R.id.iv_reward_6);
        iv_reward_7 = findViewById(R.id.iv_reward_7);
        iv_reward_8 = findViewById(R.id.iv_reward_8);
        iv_reward_9 = findViewById(R.id.iv_reward_9);
        // The order added here must match the order of the card items, because icons and tags are
        // assigned by index.
        imgList.add(iv_reward_1);
        imgList.add(iv_reward_2);
        imgList.add(iv_reward_3);
        imgList.add(iv_reward_4);
        imgList.add(iv_reward_5);
        imgList.add(iv_reward_6);
        imgList.add(iv_reward_7);
        imgList.add(iv_reward_8);
        imgList.add(iv_reward_9);

        // complete() on this activity is called once the user has scratched enough of the layer.
        ivGuaCeng.setGuaCompleteListener(this);


        if (getIntent() != null) {
            fromType = getIntent().getStringExtra("fromType");
        }

        // fromType may be null, and HashMap accepts a null value.
        Map<String, String> map = new HashMap<>();
        map.put("FromType", fromType);
        CountUtil.doShow(97, 1602, map);
    }

    @Override
    public void initData() {
        // The overlay stays up until a presenter callback calls hideLoading.
        showLoading();
        scratchPresenter = new ScratchPresenter(this);
        scratchPresenter.getScratchInfo();
    }

    @Override
    public int getContentView() {
        return R.layout.layout_guaka;
    }

    @Override
    public boolean needFullScreen() {
        return true;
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
        return true;
    }

    private void showGuaKaRuleDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_guaka_rule_desprition).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.tvIKnow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setDimAmount(0.8f)
                .setOutCancel(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    /**
     * If at least one winning icon starts animating, the reward request waits 1000 ms so the
     * animation can be seen before the loading overlay covers it. Otherwise the request goes out
     * at once. Both paths end in rewardCoin. The click event is logged straight away with the
     * ticket id, or "0" when there is no card yet.
     */
    @Override
    public void complete() {
        //展示奖励图片动画特效
        if (startTargetImgAnimation()) {
            // A Handler created here binds to the main looper, because complete() runs on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scratchPresenter != null) {
                        showLoading();
                        scratchPresenter.getRewardCoin();
                    }
                }
            }, 1000);
        } else {
            if (scratchPresenter != null) {
                showLoading();
                scratchPresenter.getRewardCoin();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("TicketId", _scratchInfo != null && _scratchInfo.awardDetail != null ? _scratchInfo.awardDetail.id + "" : "0");
        CountUtil.doClick(97, 1607, map);
    }

    /**
     * Returns true if at least one icon has a tag of Boolean true and so started animating. An
     * empty list gives false. A non-Boolean tag throws ClassCastException, which is swallowed, and
     * the method returns whatever it had found up to that icon.
     */
    private boolean startTargetImgAnimation() {
        boolean startAnimation = false;
        try {
            if (imgList.size() > 0) {
                for (ScaleAnimationImageView scaleAnimationImageView : imgList) {
                    if (scaleAnimationImageView.getTag() != null && (boolean) scaleAnimationImageView.getTag()) {
                        scaleAnimationImageView.startAnimation();
                        startAnimation = true;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return startAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ivGuaCeng != null) {
            ivGuaCeng.onDestroy();
        }
    }

    /**
     * Does nothing unless both views are non-null. Otherwise it hides the close icon and starts
     * the countdown view from 3.
     */
    public void setCountDown(AdCountDownTextView ad_count_down_text_view, ImageView iv_close) {
        if (ad_count_down_text_view != null && iv_close != null) {
            iv_close.setVisibility(View.INVISIBLE);
            ad_count_down_text_view.setVisibility(View.VISIBLE);
            ad_count_down_text_view.init(3);
            ad_count_down_text_view.start();
        }
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The round counts as failed when coin is zero or less, or when an error message is present.
     * The toast shows that message, which may be empty when only the coin count failed. The layer
     * is reset and the card fetched again.
     */
    @Override
    public void rewardCoin(final int coin, String errorMessage) {
        hideLoading();
        // No coin or any error message counts as failure. The layer is reset and the card
        // reloaded so the user can try again.
        if (coin <= 0 || !TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showSafeToast(BaseApp.getContext(), errorMessage);
            if (ivGuaCeng != null) {
                ivGuaCeng.reSetBitMap();
            }
            if (scratchPresenter != null) {
                scratchPresenter.getScratchInfo();
            }
            return;
        }
        if (coin > 0) {
            // A finishing activity skips the dialog, since there is nowhere left to show it.
            if (isFinishing()) {
                return;
            }
            NiceDialog.init().setLayoutId(R.layout.dialog_guaka_reward).setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                    TextView tvRewardCoin = holder.getView(R.id.tvRewardCoin);
                    ImageView iv_close = holder.getView(R.id.iv_close);
                    TextView tvCoiBalance = holder.getView(R.id.tvCoiBalance);
                    TextView tvToCsMoney = holder.getView(R.id.tvToCsMoney);
                    TextView btnDouble = holder.getView(R.id.btnDouble);
                    ImageView gifView = holder.getView(R.id.gifView);
                    tvRewardCoin.setText(coin + "");
                    // Worked example: coin 50 with a stored balance of 1200 shows 50 earned and a
                    // balance of 1250. It writes 1250 back so the next reward adds to it. The
                    // money line comes from CoinHelper.coinConvertToMoney(1250).
                    int finalCoin = coin;
                    if (_scratchInfo != null) {
                        //计算是否要+上原来的金币
                        finalCoin += _scratchInfo.coinBalance;
                        _scratchInfo.coinBalance = finalCoin;
                        //根据是否需要翻倍设置按钮文字
                        btnDouble.setVisibility(View.VISIBLE);
                        // The button becomes the video-doubling action when needDouble is set and
                        // means continue playing otherwise. It stays hidden if no card is loaded.
                        btnDouble.setText(_scratchInfo.awardDetail != null && _scratchInfo.awardDetail.needDouble ? "金币翻倍" : "继续抽奖");
                    }
                    tvCoiBalance.setText(String.valueOf(finalCoin));
                    tvToCsMoney.setText(String.valueOf(CoinHelper.coinConvertToMoney(finalCoin)));
                    // Closing resets the layer and goes through checkShowAd. Depending on the
                    // card's adType, that shows an ad and/or reloads the card.
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (ivGuaCeng != null) {
                                ivGuaCeng.reSetBitMap();
                            }
                            checkShowAd();
                            Map<String, String> map = new HashMap<>();
                            map.put("TicketId", _scratchInfo != null && _scratchInfo.awardDetail != null ? _scratchInfo.awardDetail.id + "" : "0");
                            map.put("IfDouble", _scratchInfo != null && _scratchInfo.awardDetail != null && _scratchInfo.awardDetail.needDouble ? "1" : "0");
                            CountUtil.doClick(97, 1605, map);//刮刮乐点击按钮次数
                        }
                    });

                    // With needDouble, a rewarded video is shown whose close calls callCoinDouble,
                    // and the result arrives in rewardDoubleCoin. Without needDouble it behaves
                    // like close. If awardDetail is null, the dialog is only dismissed and the
                    // layer reset, with no reload.
                    btnDouble.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            //点击双倍领取是看激励视频
                            dialog.dismiss();
                            if (ivGuaCeng != null) {
                                ivGuaCeng.reSetBitMap();
                            }
                            if (_scratchInfo != null && _scratchInfo.awardDetail != null) {
                                if (_scratchInfo.awardDetail.needDouble) {//判断是否需要双倍
                                    showVideoAd(true);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("TicketId", _scratchInfo != null ? _scratchInfo.awardDetail.id + "" : "0");
                                    map.put("IfDouble", "1");
                                    CountUtil.doClick(97, 1604, map);//刮刮乐点击按钮次数
                                } else {
                                    checkShowAd();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("TicketId", _scratchInfo != null ? _scratchInfo.awardDetail.id + "" : "0");
                                    map.put("IfDouble", "0");
                                    CountUtil.doClick(97, 1604, map);//刮刮乐点击按钮次数
                                }
                            }
                        }
                    });
                    try {
                        // The coin GIF plays once and hides itself when done. Any error while
                        // loading it is caught so the dialog still opens.
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.raw.coin);
                        gifDrawable.setLoopCount(1);
                        gifView.setImageDrawable(gifDrawable);
                        gifDrawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int loopNumber) {//动画完成时调用
                                //设置为不可见
                                gifView.setVisibility(View.INVISIBLE);
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                        gifView.setVisibility(View.GONE);
                    }
                    gifView.setVisibility(View.VISIBLE);
                }
            }).setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setAnimStyle(R.style.EnterExitAnimation)
                    .show(getSupportFragmentManager());
            Map<String, String> map = new HashMap<>();
            map.put("TicketId", _scratchInfo != null && _scratchInfo.awardDetail != null ? _scratchInfo.awardDetail.id + "" : "0");
            map.put("IfDouble", _scratchInfo != null && _scratchInfo.awardDetail != null && _scratchInfo.awardDetail.needDouble ? "1" : "0");
            CountUtil.doShow(97, 1603, map);
        }
    }

    /**
     * Success here is coin >= 0 with an empty message, so 0 coins is accepted, unlike in
     * rewardCoin. On failure only a toast and a reload happen. The layer was already reset when
     * the video was chosen.
     */
    @Override
    public void rewardDoubleCoin(int coin, String errorMessage) {
        hideLoading();
        if (coin >= 0 && TextUtils.isEmpty(errorMessage)) {
            if (isFinishing()) {
                return;
            }
            NiceDialog.init().setLayoutId(R.layout.dialog_guaka_reward).setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                    AdCountDownTextView ad_count_down_text_view = holder.getView(R.id.ad_count_down_text_view);
                    TextView tvRewardCoin = holder.getView(R.id.tvRewardCoin);
                    TextView tvDoubleCount = holder.getView(R.id.tvDoubleCount);
                    TextView tvSymble = holder.getView(R.id.tvSymble);
                    TextView tvDoubleCoin = holder.getView(R.id.tvDoubleCoin);
                    TextView tvEqual = holder.getView(R.id.tvEqual);
                    ImageView iv_close = holder.getView(R.id.iv_close);
                    TextView tvCoiBalance = holder.getView(R.id.tvCoiBalance);
                    TextView tvToCsMoney = holder.getView(R.id.tvToCsMoney);
                    TextView btnDouble = holder.getView(R.id.btnDouble);
                    // The countdown is hidden and the close icon shown, so this dialog can be
                    // closed straight away.
                    ad_count_down_text_view.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    btnDouble.setVisibility(View.VISIBLE);
                    tvDoubleCount.setVisibility(View.VISIBLE);
                    tvSymble.setVisibility(View.VISIBLE);
                    btnDouble.setText("继续刮奖");
                    // The equation row reads coin × 2 = coin*2, for example 50 × 2 = 100. The
                    // balance below adds coin as reported: 50 on 1250 gives 1300.
                    tvRewardCoin.setText(coin + "");
                    tvDoubleCount.setText("2");
                    tvDoubleCoin.setText(String.valueOf(coin * 2));
                    tvDoubleCoin.setVisibility(View.VISIBLE);
                    tvEqual.setVisibility(View.VISIBLE);
                    int finalCoin = coin;
                    if (_scratchInfo != null) {
                        //计算是否要+上原来的金币
                        finalCoin += _scratchInfo.coinBalance;
                        _scratchInfo.coinBalance = finalCoin;
                    }
                    tvCoiBalance.setText(String.valueOf(finalCoin));
                    tvToCsMoney.setText(String.valueOf(CoinHelper.coinConvertToMoney(finalCoin)));
                    // Both buttons dismiss the dialog and go through checkShowAd. Only close logs
                    // a click event.
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            checkShowAd();
                            Map<String, String> map = new HashMap<>();
                            map.put("TicketId", _scratchInfo != null && _scratchInfo.awardDetail != null ? _scratchInfo.awardDetail.id + "" : "0");
                            CountUtil.doClick(97, 1608, map);
                        }
                    });

                    btnDouble.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialog.dismiss();
                            checkShowAd();
                        }
                    });
                }
            }).setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setAnimStyle(R.style.dialogWindowScaleAlphaAnim)
                    .show(getSupportFragmentManager());
            Map<String, String> map = new HashMap<>();
            map.put("TicketId", _scratchInfo != null && _scratchInfo.awardDetail != null ? _scratchInfo.awardDetail.id + "" : "0");
            CountUtil.doShow(97, 1606, map);
        } else {
            ToastUtils.showSafeToast(BaseApp.getContext(), errorMessage);
            if (scratchPresenter != null) {
                scratchPresenter.getScratchInfo();
            }
        }
    }

    /**
     * A card is usable only when the info, its awardDetail and a non-empty cardItemList are all
     * present. Any other answer is treated as no plays left today: the header falls back to the
     * balance of the stored login account, a toast says there are no more tries today, scratching
     * is disabled and the remaining count shows 0.
     */
    @Override
    public void onGetScratchInfo(ScratchInfo scratchInfo) {
        hideLoading();
        _scratchInfo = scratchInfo;
        if (_scratchInfo != null && _scratchInfo.awardDetail != null && _scratchInfo.cardItemList != null && _scratchInfo.cardItemList.size() > 0) {
            initScratchInfo();
            initScratchImages();
            if (ivGuaCeng != null) {
                ivGuaCeng.setCanGua(true);
            }
        } else {
            //异常
            LoginAccountItem loginAccountItem = UserUtils.getAccountObject();
            if (loginAccountItem != null) {
                tvGoldValue.setText(loginAccountItem.getBalance());
            }
            ToastUtils.showSafeToast(BaseApp.getContext(), "今日已无更多次数，请明日再来");
            if (ivGuaCeng != null) {
                ivGuaCeng.setCanGua(false);
            }
            if (tvOVCountValue != null) {
                tvOVCountValue.setText("0");
            }
        }
    }

    /**
     * 初始化环绕的图片
     */
    private void initScratchImages() {
        // For each card item j, the icon comes from the presenter using its type and key. Type -1
        // gets a null tag so it never animates, and every other type is tagged with its key. More
        // than nine items throws on imgList.get(9), which is swallowed, leaving the first nine
        // set. Fewer items leave the remaining views with their old image and tag.
        try {
            List<ScratchCardItem> cardItemList = _scratchInfo.cardItemList;
            for (int j = 0; j < cardItemList.size(); j++) {
                int iconType = cardItemList.get(j).type;
                boolean key = cardItemList.get(j).key;
                imgList.get(j).setImageResource(scratchPresenter.getIconByIconType(iconType, key));
                if (iconType != -1) {
                    imgList.get(j).setTag(key);
                } else {
                    imgList.get(j).setTag(null);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 初始化数据
     */
    private void initScratchInfo() {
        // Fills the header with the balance, remaining plays, the required match count through the
        // "刮中%s个" format, the icon to match (always drawn in its key form), and the award and
        // extra amounts. A failure part-way is swallowed, and the later fields keep their old
        // text.
        try {
            tvGoldValue.setText(_scratchInfo.coinBalance + "");
            ScratchDetailInfo scratchDetailInfo = _scratchInfo.awardDetail;

            tvOVCountValue.setText(scratchDetailInfo.remainTimes + "");

            tvGuaMatchCs.setText(String.format("刮中%s个", scratchDetailInfo.iconAmount));

            nIvMatch.displayRes(scratchPresenter.getIconByIconType(scratchDetailInfo.iconType, true));
            tvMatchCoin.setText(scratchDetailInfo.awardAmount + "");
            tvAddCoinEx.setText(scratchDetailInfo.extraAmount + "");
        } catch (Exception ignored) {
        }
    }

    //此处继续抽奖 根据3类广告进行拉取广告展示
    private void checkShowAd() {
        if (_scratchInfo == null || _scratchInfo.awardDetail == null)
            return;
        //2代表激励视频 3代表插屏 0代表没有广告需要接口重新拉取一次 拿接口给出来的奖励数量
        int adType = _scratchInfo.awardDetail.adType;
        // adType 3 shows an interstitial and reloads at once without waiting for it to close.
        // adType 2 plays a video that reloads when closed. Zero or a negative value reloads
        // directly. Any other positive value does nothing, so no new card is fetched.
        if (adType > 0) {
            if (adType == 3) {
                showPatchAd();
                if (scratchPresenter != null) {
                    scratchPresenter.getScratchInfo();
                }
            } else if (adType == 2) {
                showVideoAd(false);
            }
        } else {
            if (scratchPresenter != null) {
                scratchPresenter.getScratchInfo();
            }
        }
    }

    private void showVideoAd(boolean asBtnDouble) {
        if (_scratchInfo == null || _scratchInfo.awardDetail == null)
            return;
        // The card id serves as the task and event id of the video and as the ticket passed to
        // callCoinDouble.
        final int tid = _scratchInfo.awardDetail.id;
        final boolean isBtnDouble = asBtnDouble;

        TaskInfo taskInfo = new TaskInfo();
        // Doubling and plain continue use different ad position ids. Both set isGoldDouble.
        taskInfo.adPositionId = isBtnDouble ? "act_superguaguale_extraaward_1" : "act_superguaguale_endaward_1";
        taskInfo.isGoldDouble = true;
        taskInfo.eventId = tid;
        taskInfo.taskId = tid;

        AdSdkManager.getInstance().showAdV2(AdType.AD_VIDEO, 36, taskInfo, new AdListener() {
            @Override
            public void OnAdClosed() {
                if (isBtnDouble) {
                    if (scratchPresenter != null) {
                        showLoading();
                        scratchPresenter.callCoinDouble(tid);
                    }
                } else {
                    if (scratchPresenter != null) {
                        scratchPresenter.getScratchInfo();
                    }
                }
                AdFactory.getInstance().unBindAdListener();
            }
        },null);
    }

    /**
     * The interstitial is shown with no listener, so checkShowAd carries on without waiting for it
     * to close.
     */
    private void showPatchAd() {
        TaskInfo info = new TaskInfo();
        info.adPositionId = "act_superguaguale_endaward_3";
        AdSdkManager.getInstance().showAdV2(AdType.AD_SLICE, 36, info, null,null);
    }
}
