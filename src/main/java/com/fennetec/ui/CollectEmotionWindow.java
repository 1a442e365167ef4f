/*
 * Builds and runs the emotion panel of a keyboard popup, with three switchable panels (emoji,
 * collected emotions, face fonts) under a top bar. The emotion panel has bottom tabs for recent,
 * collected and made emotions, plus a horizontal strip of collected albums that is loaded page by
 * page from the expression model as the user scrolls. Clicks from all child widgets come back
 * through onCollectClick and are forwarded to the listener set by setOnEmotionClickListener. A
 * share panel and a queue of one-off guide tips are layered over the panel. The guide state is
 * persisted in SPUtils, and the window's EventBus registration follows the show/dismiss cycle so
 * that a keyboard-hidden event closes it.
 */
package com.fennetec.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fennetec.R;
import com.fennetec.adapter.AlbumTitleAdapter;
import com.fennetec.adapter.EmotionKeyboardCollectAdapter;
import com.fennetec.extend.adapter.FaceFontDetailAdapter;
import com.fennetec.extend.ui.EmojiWidget;
import com.fennetec.extend.ui.EmotionTopbarWidget;
import com.fennetec.extend.ui.FaceFontWidget;
import com.fennetec.modle.ExpressionModleImpl;
import com.fennetec.modle.IExpressionModle;
import com.fennetec.modle.bean.CollectGuideBean;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.AlbumCollectedResponse;
import com.fennetec.modle.response.EmotionAlbumData;
import com.fennetec.ui.album.EmotionAlbumRecomdActivity;
import com.fennetec.ui.album.ExpressionCollectActivity;
import com.fennetec.ui.keyboard.collect.CollectEmotionWidget;
import com.fennetec.ui.keyboard.collect.EmotionAlbumCollectWidget;
import com.fennetec.ui.keyboard.collect.ICollectClick;
import com.fennetec.ui.keyboard.collect.MadedEmotionWidget;
import com.fennetec.ui.keyboard.collect.OnShowSharePanel;
import com.fennetec.ui.keyboard.collect.RecentlyUsedEmotionWidget;

import common.support.model.event.OnSoftVisibleEvent;
import common.support.net.IGetResultListener;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.DisplayUtil;
import common.support.utils.OSUtils;
import common.support.utils.SPUtils;
import common.support.widget.KeyboardWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

/**
 * Acts as the callback target for its child widgets: add clicks, item clicks, made-tab visibility
 * changes and share-panel requests.
 */
public class CollectEmotionWindow extends KeyboardWindow implements EmotionKeyboardCollectAdapter.OnAddClickListener,
        ICollectClick, MadedEmotionWidget.IShowOrHideMadedEmotion, OnShowSharePanel {


    private EmotionTopbarWidget topBar;
    private CollectEmotionWidget collectEmotionWidget;
    private RelativeLayout relayAdd, relayRecently, relayCollect, relaySet, relayMaded;
    private ImageView ivRecently, ivCollect, ivMaded;

    private RecyclerView albumTitleRecycler;
    private RecentlyUsedEmotionWidget recentlyUsedWidget;
    private EmotionAlbumCollectWidget albumCollectWidget;
    private MadedEmotionWidget madedEmotionWidget;
    private AlbumTitleAdapter albumTitleAdapter;
    private FaceFontWidget faceFontWidget;
    private IExpressionModle iExpressionModle;
    /**
     * One-based page of the album strip. It rises when the strip is scrolled to its end, drops
     * back when that page comes back empty or fails, and returns to 1 in refreshEmotionList.
     */
    private int albumPageIndex = 1;
    private OnEmotionClickListener _onEmotionClick;
    private OnShowPermissionListener onShowPermissionListener;
    private Context mContext;
    private SharePanelWindow sharePanelWindow;
    private FaceFontDetailAdapter.FaceFontItemListener faceFontItemListener;
    private EmojiWidget emojiWidget;

    /**
     * Read only by initDefaultTab, so it must be set before that call to have an effect.
     */
    private boolean isGameKeyboard;

    public void setGameKeyboard(boolean gameKeyboard) {
        isGameKeyboard = gameKeyboard;
    }

    private EmojiWidget.OnEmojiDeleteClickListener emojiDeleteListener;

    /**
     * Registers with EventBus first because onDismiss unregisters. initView must run before
     * setOnDismiss and before any setter, since they all touch the widgets it looks up.
     */
    public CollectEmotionWindow(Context context, FaceFontDetailAdapter.FaceFontItemListener faceFontItemListener, EmojiWidget.OnEmojiDeleteClickListener emojiDeleteClickListener) {
        EventBus.getDefault().register(this);
        mContext = context;
        this.faceFontItemListener = faceFontItemListener;
        this.emojiDeleteListener = emojiDeleteClickListener;
        initPop();

        initView();

        setOnDismiss();
    }

    /**
     * Casts to LinearLayout.LayoutParams, so this throws ClassCastException unless the top bar's
     * parent in the layout is a LinearLayout.
     */
    public void setTopbarHeight(int height) {
        LinearLayout.LayoutParams topbarLayoutParams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        topbarLayoutParams.height = height;
        topBar.setLayoutParams(topbarLayoutParams);
    }

    /**
     * The game keyboard opens on the emoji panel; any other keyboard opens on the emotion panel.
     * The top bar is then reset to its default item, and any guide tip is removed.
     */
    public void initDefaultTab(){
        if (isGameKeyboard) {
            emojiHolder.show();
            faceFontHolder.hide();
            emotionHolder.hide();
        } else {
            emojiHolder.hide();
            faceFontHolder.hide();
            emotionHolder.show();
        }
        if (topBar != null) {
            topBar.setGameKeyboard(isGameKeyboard);
            topBar.setDefaultSelect();
            hideTip();
        }
    }

    @Override
    public void show(View parent) {
        // Registration is checked before registering again because onDismiss unregisters, and a
        // second register of the same subscriber is refused by EventBus.
        super.show(parent);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is written before the dialog is built, so the collect guide dialog appears on
        // the first show only, even if creating it fails.
        if (!SPUtils.getBoolean(mContext, "emotion_collect_guide_shown")) {
            SPUtils.putBoolean(mContext, "emotion_collect_guide_shown", true);
            new CollectEmotionGuideDialog.Builder(mContext).create(parent, height).show();
        }
        // Skin colours are reloaded on every show. Until then colorNormal and colorSelect hold 0,
        // the int default the tab handlers would paint with.
        updateSkin();
    }

    /**
     * Groups views so that one call shows or hides them all. In initView each holder is bound to
     * exactly one panel container.
     */
    class SimpleHolder {
        private List<View> pannelViews = new ArrayList<>();

        public void release() {
            pannelViews.clear();
        }

        public void bindView(View... views) {
            pannelViews.addAll(Arrays.asList(views));
        }

        public void show() {
            for (View v : pannelViews) {
                v.setVisibility(View.VISIBLE);
            }
        }

        public void hide() {
            for (View v : pannelViews) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public SimpleHolder emojiHolder = new SimpleHolder();
    public SimpleHolder emotionHolder = new SimpleHolder();
    public SimpleHolder faceFontHolder = new SimpleHolder();

    /**
     * Set when the window is dismissed. The delayed tip animation in showTip checks it so it does
     * not start on a closed window.
     */
    boolean isDismiss = false;

    @Override
    public void onCollectClick(EmotionBean emotionData, int position) {
        // While the collected list is visible, position 0 is its add cell, so it opens the album
        // page instead of sending an emotion. Every other click goes to the outer listener with an
        // empty type and main position 0.
        if (position == 0 && isEmotionCollectionVisible()) {
            onAddClick();
        } else if (null != _onEmotionClick) {
            _onEmotionClick.onItemClickListener(emotionData, position, "", 0);
        }
    }

    /**
     * Background colours for an unselected and a selected bottom tab, filled by updateSkin.
     */
    int colorNormal;
    int colorSelect;

    @Override
    public void onShow(View parent, EmotionBean emotionBean, int showX, int showY) {
        // The share panel covers the window below the top bar. For example, a window height of 800
        // with a 100-pixel top bar gives a 700-pixel panel.
        int panelw = this.width;
        int panelh = this.height - topBar.getHeight();
        if (sharePanelWindow == null) {
            sharePanelWindow = new SharePanelWindow(mContext, panelw, panelh);
        }
        // A single panel instance is reused. If it is already open it is closed first, so it
        // reopens with the new size and emotion.
        if (sharePanelWindow.isShowing()) {
            sharePanelWindow.dismiss();
        }
        sharePanelWindow.setWidth(panelw);
        sharePanelWindow.setHeight(panelh);

        sharePanelWindow.setEmotionBean(emotionBean);
        sharePanelWindow.showAsDropDown(parent, 0, 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("TpgId", emotionBean.getImgId());
        CountUtil.doShow(70, 902, map);
    }


    /**
     * 是否显示原创按钮
     *
     * @param isShow
     */
    @Override
    public void isShowMadedEmotion(boolean isShow) {
        // The made tab is revealed only when it is currently GONE, so repeated true calls trigger
        // showTip once. Passing false always hides it.
        if (isShow && relayMaded.getVisibility() == View.GONE) {
            relayMaded.setVisibility(View.VISIBLE);
            showTip();
        } else if (!isShow) {
            relayMaded.setVisibility(View.GONE);
        }
    }

    /**
     * Repaints the three bottom tabs from the current skin. It always paints the collect tab as
     * selected, whichever tab is actually active.
     */
    public void updateSkin() {
        colorNormal = SkinCompatResources.getColor(mContext, R.color.sk_expre_emoji_foot_item_normal_color);
        colorSelect = SkinCompatResources.getColor(mContext, R.color.sk_expre_emoji_foot_item_select_color);
        if (relayRecently != null) {
            relayRecently.setBackgroundColor(colorNormal);
            ivRecently.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.sk_expre_collect_bottom_recent_icon));
        }
        if (relayCollect != null) {
            relayCollect.setBackgroundColor(colorSelect);
            ivCollect.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.sk_expre_collect_bottom_col_icon));
        }
        if (relayMaded != null) {
            relayMaded.setBackgroundColor(colorNormal);
            ivMaded.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.mipmap.ic_keyboard_yuanchuang));
        }
    }


    public interface OnEmotionClickListener {
        void onItemClickListener(EmotionBean emotionData, int position, String type, int mainPosition);
    }

    /**
     * All four list widgets route item clicks through onCollectClick, so the position-0 add rule
     * applies to each of them. Call this after construction, since the widgets come from initView.
     */
    public void setOnEmotionClickListener(OnEmotionClickListener onEmotionClickListener) {
        _onEmotionClick = onEmotionClickListener;
        collectEmotionWidget.setCollectClick(this::onCollectClick);
        recentlyUsedWidget.setCollectClick(this::onCollectClick);
        albumCollectWidget.setCollectClick(this::onCollectClick);
        madedEmotionWidget.setCollectClick(this::onCollectClick);
    }

    public interface OnShowPermissionListener {
        void onShowPermissionTip();
    }

    /**
     * Also handed to the collect and made widgets, so they can show the same permission tip when
     * they cannot start an activity.
     */
    public void setOnShowPermissionListener(OnShowPermissionListener onShowPermissionListener) {
        this.onShowPermissionListener = onShowPermissionListener;
        collectEmotionWidget.setOnShowPermissionListener(onShowPermissionListener);
        madedEmotionWidget.setOnShowPermissionListener(onShowPermissionListener);
    }

    private void initPop() {
    }

    private void setOnDismiss() {
        // On dismiss the share panel drops its emotion, the current guide tip is consumed, and
        // EventBus is released; show registers it again.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (sharePanelWindow != null) {
                    sharePanelWindow.setEmotionBean(null);
                }
                isDismiss = true;
                hideTip();
                EventBus.getDefault().unregister(CollectEmotionWindow.this);
            }
        });
    }

    private void initView() {
        iExpressionModle = new ExpressionModleImpl(mContext);
        // Every view lookup below depends on this layout, so ids missing from it would leave
        // fields null.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.window_collect_emotion, null);

        faceFontWidget = contentView.findViewById(R.id.faceFontContainer);
        View emotionContainer = contentView.findViewById(R.id.emotionContainer);
        emojiWidget = contentView.findViewById(R.id.emojiContainer);
        // Each holder gets one container, so the top bar and initDefaultTab switch whole panels
        // through the holders.
        faceFontHolder.bindView(faceFontWidget);
        emotionHolder.bindView(emotionContainer);
        emojiHolder.bindView(emojiWidget);

        faceFontWidget.setFaceFontItemListener(faceFontItemListener);
        emojiWidget.setFaceFontItemListener(faceFontItemListener);
        emojiWidget.setOnEmojiDeleteListener(emojiDeleteListener);

        topBar = contentView.findViewById(R.id.topBar);
        collectEmotionWidget = contentView.findViewById(R.id.collectEmotionWidget);
        albumCollectWidget = contentView.findViewById(R.id.albumCollectWidget);
        madedEmotionWidget = contentView.findViewById(R.id.madedEmotionWidget);
        recentlyUsedWidget = contentView.findViewById(R.id.recentlyUsedWidget);

        relayAdd = contentView.findViewById(R.id.relayAdd);
        relayCollect = contentView.findViewById(R.id.relayCollect);
        relayMaded = contentView.findViewById(R.id.relayMaded);
        relaySet = contentView.findViewById(R.id.relaySet);
        relayRecently = contentView.findViewById(R.id.relayRecently);
        albumTitleRecycler = contentView.findViewById(R.id.albumCollectRecycler);


        ivCollect = contentView.findViewById(R.id.ivCollect);
        ivMaded = contentView.findViewById(R.id.ivMaded);
        ivRecently = contentView.findViewById(R.id.ivRecently);

        madedEmotionWidget.setShowOrHideMadedEmotion(this);
        // Exactly one of the three panels is shown per top bar item. Leaving the emotion panel
        // also closes the share panel, which belongs to it.
        topBar.setOnItemClickListener(new EmotionTopbarWidget.OnItemClickListener() {
            @Override
            public void onItemClick(int position, EmotionTopbarWidget.ItemEntity itemEntity) {
                // The click is counted with type 1 for emoji, 0 for emotion, and the default 2 for
                // face font or any unmatched item type.
                String type = "2";
                switch (itemEntity.getType()) {
                    case EmotionTopbarWidget.ItemEntity.TYPE_EMOJI:
                        emojiHolder.show();
                        emotionHolder.hide();
                        faceFontHolder.hide();
                        emojiWidget.flushView();
                        hideSharePanel();
                        type = "1";
                        break;
                    case EmotionTopbarWidget.ItemEntity.TYPE_EMOTION:
                        emojiHolder.hide();
                        emotionHolder.show();
                        faceFontHolder.hide();
                        type = "0";
                        break;
                    case EmotionTopbarWidget.ItemEntity.TYPE_FACE_FONT:
                        emojiHolder.hide();
                        emotionHolder.hide();
                        faceFontHolder.show();
                        hideSharePanel();
                        break;
                }
                Map<String, String> map = new HashMap<>();
                map.put("type",
                        type);
                CountUtil.doClick(70, 900, map);
            }
        });
        // 添加新分组按钮
        relayAdd.setOnClickListener(v -> onAddClick());

        // The recent tab, and the collect and made handlers below, each select one bottom tab,
        // clear the album strip selection and show exactly one of the four content widgets.
        relayRecently.setOnClickListener(v -> {
            if (null != albumTitleAdapter) {
                albumTitleAdapter.clearStatus();
            }
            relayRecently.setSelected(true);
            relayCollect.setSelected(false);
            relayMaded.setSelected(false);
            relayRecently.setBackgroundColor(colorSelect);
            relayCollect.setBackgroundColor(colorNormal);
            relayMaded.setBackgroundColor(colorNormal);
            recentlyUsedWidget.setVisibility(View.VISIBLE);
            collectEmotionWidget.setVisibility(View.GONE);
            albumCollectWidget.setVisibility(View.GONE);
            madedEmotionWidget.setVisibility(View.GONE);
            recentlyUsedWidget.showRecentlyEmotions();
            CountUtil.doClick(70, 868);
        });


        relayCollect.setOnClickListener(v -> {
            if (null != albumTitleAdapter) {
                albumTitleAdapter.clearStatus();
            }
            relayCollect.setSelected(true);
            relayRecently.setSelected(false);
            relayMaded.setSelected(false);
            relayRecently.setBackgroundColor(colorNormal);
            relayCollect.setBackgroundColor(colorSelect);
            relayMaded.setBackgroundColor(colorNormal);
            recentlyUsedWidget.setVisibility(View.GONE);
            collectEmotionWidget.setVisibility(View.VISIBLE);
            madedEmotionWidget.setVisibility(View.GONE);
            albumCollectWidget.setVisibility(View.GONE);
            collectEmotionWidget.showCollectEmotion(false);
        });

        // Besides showing the made list, this also asks the now hidden collect widget to show its
        // emotions with false.
        relayMaded.setOnClickListener(v -> {
            if (null != albumTitleAdapter) {
                albumTitleAdapter.clearStatus();
            }
            relayCollect.setSelected(false);
            relayRecently.setSelected(false);
            relayMaded.setSelected(true);
            relayRecently.setBackgroundColor(colorNormal);
            relayCollect.setBackgroundColor(colorNormal);
            relayMaded.setBackgroundColor(colorSelect);
            recentlyUsedWidget.setVisibility(View.GONE);
            collectEmotionWidget.setVisibility(View.GONE);
            albumCollectWidget.setVisibility(View.GONE);
            madedEmotionWidget.setVisibility(View.VISIBLE);
            madedEmotionWidget.showMadedEmotion(true);
            collectEmotionWidget.showCollectEmotion(false);
            CountUtil.doClick(70, 1069);
        });

        // Without background-start permission, only the permission tip is shown and the collect
        // management screen does not open.
        relaySet.setOnClickListener(v -> {
            if (!OSUtils.canBackgroundStart(mContext)) {
                if (null != onShowPermissionListener) {
                    onShowPermissionListener.onShowPermissionTip();
                }
                return;
            }
            Intent intent = new Intent(mContext, ExpressionCollectActivity.class);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            CountUtil.doClick(mContext, 70, 858);
        });

        // The collect tab starts out selected, matching the collected list loaded at the end of
        // initView.
        relayCollect.setSelected(true);

        albumTitleAdapter = new AlbumTitleAdapter(mContext, R.layout.item_album_title);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumTitleRecycler.setLayoutManager(layoutManager2);
        albumTitleRecycler.setAdapter(albumTitleAdapter);
        // An album click deselects all bottom tabs and shows that album's emotions by its id. Any
        // exception here, for example an out-of-range position, is swallowed.
        albumTitleAdapter.setOnItemClickListener((view1, position, obj) -> {
            try {
                albumTitleAdapter.updateItemSelectStatus(position);
                relayCollect.setSelected(false);
                relayRecently.setSelected(false);
                relayMaded.setSelected(false);
                relayRecently.setBackgroundColor(colorNormal);
                relayCollect.setBackgroundColor(colorNormal);
                relayMaded.setBackgroundColor(colorNormal);
                long albumId = albumTitleAdapter.mDatas.get(position).albumId;
                collectEmotionWidget.setVisibility(View.GONE);
                recentlyUsedWidget.setVisibility(View.GONE);
                madedEmotionWidget.setVisibility(View.GONE);
                albumCollectWidget.setVisibility(View.VISIBLE);
                albumCollectWidget.showEmotionAlbumCollect(albumId, false);
            } catch (Exception e) {
            }
        });

        albumTitleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = null;
                RecyclerView.LayoutManager manager = albumTitleRecycler.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    layoutManager = (LinearLayoutManager) manager;
                } else {
                    return;
                }
                int totalItemCount = albumTitleRecycler.getAdapter().getItemCount();
                //最后一个可见的item
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int count = albumTitleRecycler.getChildCount();
                // 判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && count > 0) {
                    albumPageIndex++;
                    getAlbumsItems();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Initial load: the collected emotions, then page 1 of the albums, with the emotion panel
        // shown and the other two hidden.
        collectEmotionWidget.showCollectEmotion(true);
        getAlbumsItems();

        emojiHolder.hide();
        faceFontHolder.hide();
        emotionHolder.show();

    }

    public void initTip(boolean isFirst) {
        // The version name with its dots removed becomes the stored number, for example "2.3.1"
        // gives 231. A name with non-digits makes Integer.valueOf throw, which the catch in
        // refreshEmotionSpanCount swallows.
        int lastVersion = SPUtils.getInt(mContext, "CollectIsFirst", -1);
        int version = Integer.valueOf(DeviceUtils.getVersionName(mContext).replace(".", ""));
        // Guides are only queued when the caller marks this as a first showing and the app version
        // differs from the one stored. The version is stored first, so each version queues them
        // once.
        if (isFirst && version != lastVersion) {
            SPUtils.putInt(mContext, "CollectIsFirst", version);
            // The order of addition is the order of display. When the make entry is enabled, the
            // made-tab guide is index 0 and the general guide follows it.
            if (ConfigUtils.showExpressionMakeEnter()) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DisplayUtil.dip2px(194), DisplayUtil.dip2px(30.5f));
                params.bottomToTop = R.id.tip_layout;
                params.leftToLeft = R.id.relayMaded;
                params.rightToRight = R.id.relayMaded;
                guideList.add(new CollectGuideBean(R.mipmap.expression_collection_guide2, R.id.relayMaded, params));
            }
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DisplayUtil.dip2px(187), DisplayUtil.dip2px(30.5f));
            params.bottomToTop = R.id.tip_layout;
            params.rightToRight = R.id.emotionContainer;
            guideList.add(new CollectGuideBean(R.mipmap.expression_collection_guide1, R.id.tip_layout, params));
        }
        // Any call that is not a first showing removes the tip on screen and consumes its slot in
        // the queue.
        if (!isFirst) {
            hideTip();
        }
    }

    public void checkIfMadedTabShow() {

    }

    ImageView tipVIew = null;
    List<CollectGuideBean> guideList = new ArrayList<>();

    /**
     * Shows the guide at the persisted index, if any remain. If its anchor view is GONE it returns
     * without advancing, so the same guide waits for a later call.
     */
    private void showTip() {
        int guideIndex = SPUtils.getInt(mContext, "guideIndex", 0);
        if (guideIndex >= guideList.size()) {
            return;
        }
        CollectGuideBean guideBean = guideList.get(guideIndex);
        ConstraintLayout collectPanel = (ConstraintLayout) getContentView().findViewById(R.id.emotionContainer);
        if (guideBean.hoverView != 0) {
            View hoverView = collectPanel.findViewById(guideBean.hoverView);
            if (hoverView.getVisibility() == View.GONE) {
                return;
            }
        }

        // Each call builds a new ImageView and adds it to the emotion container with the guide's
        // constraint parameters. Tapping it consumes this guide and shows the next one.
        tipVIew = new ImageView(mContext);
        tipVIew.setImageResource(guideBean.guideRes);
        ConstraintLayout.LayoutParams params = guideBean.params;
        if (params == null) {
            return;
        }
        // Starts at zero scale so nothing is visible before the pop-in animation runs.
        tipVIew.setScaleX(0f);
        tipVIew.setScaleY(0f);
        if (collectPanel.indexOfChild(tipVIew) == -1) {
            collectPanel.addView(tipVIew, params);
        } else {
            tipVIew.setLayoutParams(params);
        }
        tipVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTip(true);
            }
        });
        // The 32 ms delay lets the tip be laid out, so getWidth is real when the pivot is
        // computed.
        collectPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDismiss) {
                    return;
                }
                // Places the scale pivot 23 dp from the tip's right edge, so the bubble grows out
                // of that point.
                tipVIew.setPivotX(tipVIew.getWidth() - DisplayUtil.dip2px(23));
                ObjectAnimator animatorA1 = ObjectAnimator.ofFloat(tipVIew, "scaleX", 0f, 1);
                ObjectAnimator animatorA2 = ObjectAnimator.ofFloat(tipVIew, "scaleY", 0f, 1);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorA1, animatorA2);
                // With factor 0.4 the scale overshoots to about 1.25 near 20% of the 750 ms, then
                // settles at 1.
                set.setInterpolator(new SpringScaleInterpolator(0.4f));
                set.setDuration(750);
                set.start();
            }
        }, 32);
    }

    private void hideTip() {
        hideTip(false);
    }

    /**
     * Every call advances the persisted index while it is still within the queue, whether or not a
     * tip was on screen. With two guides, index 0 becomes 1 and 1 becomes 2, and after that the
     * index stays at 2.
     */
    private void hideTip(boolean isNext) {
        int guideIndex = SPUtils.getInt(mContext, "guideIndex", 0);
        int nextIndex = guideIndex + 1;
        if (guideList.size() > guideIndex) {
            SPUtils.putInt(mContext, "guideIndex", nextIndex);
        }
        // Removes the last created tip from the emotion container. isNext then shows the following
        // guide at the advanced index.
        if (tipVIew != null) {
            ViewGroup collectPanel = (ViewGroup) getContentView().findViewById(R.id.emotionContainer);
            collectPanel.removeView(tipVIew);
        }
        if (isNext) {
            showTip();
        }
    }


    private void hideSharePanel() {
        if (sharePanelWindow != null && sharePanelWindow.isShowing()) {
            sharePanelWindow.dismiss();
        }
    }


    /**
     * 刷新收藏表情列表数据
     */
    public void refreshEmotionList() {
        // Resets the album paging and the bottom tabs to the collect tab, reloads the collected
        // emotions and album page 1, and refreshes the emoji and face-font foot bars. Any
        // exception is swallowed.
        try {
            albumPageIndex = 1;
            relayCollect.setSelected(true);
            relayRecently.setSelected(false);
            relayMaded.setSelected(false);
            relayRecently.setBackgroundColor(colorNormal);
            relayCollect.setBackgroundColor(colorSelect);
            relayMaded.setBackgroundColor(colorNormal);
            albumTitleAdapter.clearStatus();
            collectEmotionWidget.setVisibility(View.VISIBLE);
            albumCollectWidget.setVisibility(View.GONE);
            recentlyUsedWidget.setVisibility(View.GONE);
            madedEmotionWidget.setVisibility(View.GONE);
            collectEmotionWidget.showCollectEmotion(true);
            emojiWidget.refreshFootBar();
            faceFontWidget.refreshFootBar();
            getAlbumsItems();
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes grid column counts in the three grid widgets, then updates the guide queue. An
     * exception from any step, including a non-numeric version in initTip, is swallowed and skips
     * the steps after it.
     */
    public void refreshEmotionSpanCount(boolean isFirst) {
        try {
            collectEmotionWidget.refreshEmotionSpanCount();
            albumCollectWidget.refreshEmotionSpanCount();
            recentlyUsedWidget.refreshEmotionSpanCount();
            initTip(isFirst);
        } catch (Exception e) {
        }
    }

    /**
     * 自己表情是否显示
     *
     * @return
     */
    public boolean isEmotionCollectionVisible() {
        // onCollectClick uses this to decide whether position 0 is the add cell.
        return collectEmotionWidget.getVisibility() == View.VISIBLE;
    }

    /**
     * 原创表情是否显示
     *
     * @return
     */
    public boolean isEmotionMakeVisible() {
        // True only when the made list is shown and the config also enables the make entry.
        boolean isEnter = ConfigUtils.showExpressionMakeEnter();
        return (madedEmotionWidget.getVisibility() == View.VISIBLE && isEnter);
    }

    /**
     * 分页获取收藏的表情专辑数据
     */
    private void getAlbumsItems() {
        // Requests the current albumPageIndex. Page 1 replaces the strip's data and later pages
        // are appended; an empty or failed later page lowers the index again so it can be retried.
        iExpressionModle.getAlbumsCollect(albumPageIndex, new IGetResultListener() {
            @Override
            public void success(Object o) {
                AlbumCollectedResponse albumCollectedResponse = (AlbumCollectedResponse) o;
                // An empty page 1 means no collected albums, so the strip and the album widget are
                // cleared. An empty page 3, say, just sets the index back to 2.
                if (null == albumCollectedResponse || null == albumCollectedResponse.data || albumCollectedResponse.data.size() <= 0) {
                    if (albumPageIndex == 1) {
                        albumTitleAdapter.mDatas.clear();
                        albumCollectWidget.clearData();
                        albumTitleAdapter.notifyDataSetChanged();
                    } else if (albumPageIndex > 1) {
                        --albumPageIndex;
                    }
                } else {
                    List<EmotionAlbumData> data = albumCollectedResponse.data;
                    if (albumPageIndex == 1) {
                        albumTitleAdapter.setDatas(data);
                    } else {
                        albumTitleAdapter.mDatas.addAll(albumCollectedResponse.data);
                        albumTitleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fial(Object o) {
                // Failures on page 1 leave the index and the current data unchanged.
                if (albumPageIndex > 1) {
                    --albumPageIndex;
                }
            }
        });
    }

    @Override
    public void onAddClick() {
        try {
            hideTip();
            if (!OSUtils.canBackgroundStart(mContext)) {
                if (null != onShowPermissionListener) {
                    onShowPermissionListener.onShowPermissionTip();
                }
                return;
            }
            CountUtil.doClick(mContext, 70, 857);
            Intent intent = new Intent(mContext, EmotionAlbumRecomdActivity.class);
            intent.putExtra("FROM_KEY_K", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 键盘收起时关闭分享面板和当前窗口
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        // When the soft keyboard hides, the share panel and this window close. dismiss then runs
        // onDismiss, which unregisters from EventBus.
        if (!event.isShow) {
            if (null != sharePanelWindow && sharePanelWindow.isShowing()) {
                sharePanelWindow.dismiss();
            }
            dismiss();
        }
    }


    /**
     * Damped spring curve for the tip pop-in. A smaller factor gives faster oscillation.
     */
    public class SpringScaleInterpolator implements Interpolator {

        public SpringScaleInterpolator(float factor) {
            mFactor = factor;
        }

        private float mFactor;//阻尼

        /**
         * @param input
         * @return 0~1, 1~1.2, 1.2~1, 1~1
         */
        @Override
        public float getInterpolation(float input) {
            // Computes 2^(-10t)·sin((t − f/4)·2π/f) + 1. With f = 0.4, t = 0 gives sin(−π/2) + 1 =
            // 0; t = 0.2 gives 0.25·1 + 1 = 1.25; t = 1 gives about 1.001.
            return (float) (Math.pow(2D, -10F * input) * Math.sin((input - mFactor / 4) * (2 * Math.PI) / mFactor) + 1);
        }
    }
}
