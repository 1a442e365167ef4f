/*
 * Shows a four-column, non-scrolling grid of keyboard feature tiles and runs the action tied to
 * each tapped tile. The tile list is one static list shared by every instance. initSettingData
 * clears and rebuilds it, and initData or updateSettingData then drop the game tile when the
 * trial-mode response has no game URL before handing the list to the adapter.
 * initTrialModeSettingData instead cuts the list down to the expression and clipboard tiles. A tap
 * first notifies the optional ItemClickCallback, then clickEvent switches on the tile's engine
 * type to toggle a setting, open a keyboard pop-up or route to another screen, counting the click
 * for most of them.
 */
package com.qualavel.client.popwindow.feature;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.inputmode.ModeItem;
import com.qualavel.client.pinyin.widiget.popwindows.SettingModeAdapter;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardWindow;
import com.qualavel.client.voice.VoiceWindowManager;

import common.biz.ServiceManager;
import common.biz.service.FastAppComService;
import common.support.base.BaseApp;
import common.support.helper.TrialModeHelper;
import common.support.model.TrialModeResponse;
import common.support.model.UserTask;
import common.support.route.ARouterManager;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CommonUseFeatureWidget extends RelativeLayout {

    /**
     * Static, so every widget instance and the static initializer work on the same list and item
     * objects; a removal or flag change made through one widget is seen by all until the next
     * rebuild.
     */
    private static List<ModeItem> modeItems = new ArrayList<>();

    static {
        // Fills the list at class load, so it already holds the seven tiles before any constructor
        // runs.
        initSettingData();
    }

    private RecyclerView commonRecycle;
    private SettingModeAdapter settingModeAdapter;
    private TextView tvCommonUseTitle;
    /**
     * Optional; when null, taps still run their actions but no one else is notified.
     */
    private ItemClickCallback itemClickCallback;

    public CommonUseFeatureWidget(Context context) {
        this(context, null);
    }

    public CommonUseFeatureWidget(Context context, AttributeSet attr) {
        super(context, attr);
        loadView(context);
    }

    /**
     * Inflates the layout into this view and wires the grid; the adapter holds no items until one
     * of the data methods supplies the list.
     */
    private void loadView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_common_use_setting, this, true);
        tvCommonUseTitle = findViewById(R.id.tvCommonTitle);
        commonRecycle = findViewById(R.id.commonUseRecycle);
        // Four columns with vertical scrolling switched off, so the full set of seven tiles lays
        // out as rows of 4 and 3, and the trial set of two fits in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commonRecycle.setLayoutManager((layoutManager));
        settingModeAdapter = new SettingModeAdapter(false, R.layout.item_setting_mode);
        settingModeAdapter.bindToRecyclerView(commonRecycle);
        settingModeAdapter.setOnItemClickListener((adapter, view, position) -> {
            ModeItem item = settingModeAdapter.getItem(position);
            if (itemClickCallback != null) {
                // The callback gets the selected state before clickEvent runs, so for the
                // expression tile it sees the old value: a tile that is selected when tapped
                // reports true even though the tap turns it off.
                itemClickCallback.onItemClick(position, item.getEngineType(), item.isSelected());
            }
            clickEvent(item, position);
        });
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    /**
     * Rebuilds the list from scratch, which undoes any trial-mode filtering and restores every
     * flag to its built-in value, then removes the game tile if no game URL is available.
     */
    public void initData() {
        initSettingData();
        if (modeItems != null && modeItems.size() > 0) {
            checkGameModule();
            settingModeAdapter.setNewData(modeItems);
        }
    }

    private void clickEvent(ModeItem item, int position) {
        PinyinIME ime = null;
        int icWindowHeight = 0;
        // Window heights are only worked out when the widget is hosted by the input method
        // service; elsewhere ime stays null, the height stays 0, and the cases that open keyboard
        // pop-ups skip them.
        if (getContext() instanceof PinyinIME) {
            ime = (PinyinIME) getContext();
            int cHeight = ime.toolBarServiceInterface.getHeight();
            int clHeight = ime.mSkbContainer != null ? ime.mSkbContainer.getSkbLayout() : DisplayUtil.dip2px(235);
            // Pop-up height is the toolbar height plus the input area derived from the keyboard
            // layout height, or from 235 dp when there is no keyboard container; for example a 120
            // px toolbar and a 700 px input area give 820.
            icWindowHeight = cHeight + Environment.getInstance().getInputAreaHeight(clHeight);
        }
        // Engine types not listed here do nothing.
        switch (item.getEngineType()){
            case "setting_expression":
                // The inverted state is saved before the item is flipped, so the toast and the
                // candidate check below read the new value back from Settings.
                Settings.setting(item.getEngineType(),!item.isSelected());
                item.setSelected(!item.isSelected());
                settingModeAdapter.notifyItemChanged(position);

                HashMap<String,String> params = new HashMap<>();
                params.put("state",item.isSelected() ?  "1" : "0");
                CountUtil.doClick(BaseApp.getContext(),27,167,params);

                String text="斗图表情".concat(Settings.getSetting("setting_expression") ? "开启" : "关闭");
                ToastUtils.showToast(BaseApp.getContext(),text);
                // Turning the feature off also hides the candidate view at once.
                if (ime != null && !Settings.getSetting("setting_expression")){
                    ime.setCandidatesViewShown(false);
                }
                break;
            case "setting_fast_replay":
                // The badge is cleared on the tile and under a saved key, but initSettingData does
                // not read that key when it rebuilds the list.
                item.setShowNewFlag(false);

                Settings.setting("is_show_fastreply_new_flag", false);

                if (ime != null && ime.keyboardWindowContainer != null) {
                    // Needs both the service and its window container; without them only the badge
                    // is cleared and the click is counted.
                    InputMethodPopHelper.getInstance()
                            .showFastReplyPop((PinyinIME) getContext(),
                                    getWidth(),
                                    icWindowHeight,
                                    ime.keyboardWindowContainer);
                }
                settingModeAdapter.notifyItemChanged(position);

                CountUtil.doClick(BaseApp.getContext(),77,1093);
                break;

            case "andpy_confs_apply_skin":
                item.setShowNewFlag(false);
                // Opens the skin screen from the application context rather than the widget's
                // context.
                ARouterManager.routerToSkinActivity(BaseApp.getContext());

                CountUtil.doClick(33, 1535);
                break;

            case "setting_clipboard":
                // The clipboard click is counted only when the window can actually be opened.
                if (ime != null && ime.keyboardWindowContainer != null) {
                    CountUtil.doClick(BaseApp.getContext(), 33, 203);
                    //打开剪切板
                    new ClipboardWindow(getContext(), getWidth(), icWindowHeight).show(ime.keyboardWindowContainer);
                }
                break;
            case "andpy_no_folding":
                InputMethodPopHelper.getInstance()
                        .showNoFoldingPop();

                CountUtil.doClick(33, 1659);
                break;
            case "vocie_changer":
                List<String> permissionsRequest = new ArrayList<>();
                // 0 is the granted result, so any other value means recording access is missing.
                if (ActivityCompat.checkSelfPermission(BaseApp.getContext(), "android.permission.RECORD_AUDIO")
                        != 0) {
                    permissionsRequest.add("android.permission.RECORD_AUDIO");
                }
                // Without the permission this routes to the permission guide and returns early, so
                // the voice window does not open and the click at the end is not counted.
                if (permissionsRequest.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_AUDIO_PERMISSION_APPLY", true);
                    bundle.putBoolean("is_route_intercept", true);
                    ARouterManager.gotoPermissionGuideActivity(BaseApp.getContext(),bundle);
                    return;
                } else {
                    // With permission granted, the window opens only inside the service, and the
                    // badge and its saved key are cleared only then, while the click is counted
                    // either way.
                    if (ime != null && ime.keyboardWindowContainer != null) {
                        VoiceWindowManager.getVoiceChangeManagerWindow()
                                .createVoiceChangeWindow(getContext(), ime.keyboardWindowContainer,
                                        1, getWidth(), icWindowHeight);
                        item.setShowNewFlag(false);

                        Settings.setting("vocie_changer", false);
                    }
                }
                CountUtil.doClick(33, 1552);
                break;
            case "andpy_play_game":
                // Builds the task for the game page; the URL comes from the trial-mode response
                // and stays unset when that response has no data, though initData and
                // updateSettingData remove this tile in that case.
                UserTask userTask = new UserTask();
                userTask.code = "T24_DIAN_HUN_ANDROID_JS";
                TrialModeResponse trialModeResponse = TrialModeHelper.getTrailMode();
                if (trialModeResponse.data != null) {
                    userTask.url = trialModeResponse.data.gameUrl;
                }
                userTask.name = "玩游戏";
                userTask.isBackButton = 1;
                ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getContext(),userTask);

                CountUtil.doClick(33, 1670);
                break;
        }
    }

    /**
     * Clears and refills the shared list with seven tiles in grid order: skin, expression, fast
     * reply, no-folding, game, voice changer, clipboard. Only the expression tile reads saved
     * state; the no-folding and game badges come back on each rebuild even if a tap cleared them.
     */
    private static void  initSettingData() {
        if (modeItems == null) {
            modeItems = new ArrayList<>();
        }
        modeItems.clear();
        //皮肤中心
        ModeItem appSkin = new ModeItem();
        appSkin.setModelName("皮肤中心");
        appSkin.setIconRes(R.drawable.sk_setting_skin_icon);
        appSkin.setEngineType("andpy_confs_apply_skin");
        appSkin.setShowHotFlag(true);
        modeItems.add(appSkin);
        //表情
        ModeItem express = new ModeItem();
        express.setModelName("表情斗图");
        express.setEngineType("setting_expression");
        express.setIconRes(R.drawable.sk_setting_emotion_icon);
        express.setSelected(Settings.getSetting("setting_expression"));
        modeItems.add(express);
        //快捷短语
        ModeItem fastCard = new ModeItem();
        fastCard.setIconRes(R.drawable.sk_setting_fastreply_icon);
        fastCard.setModelName("快捷短语");
        fastCard.setEngineType("setting_fast_replay");
        modeItems.add(fastCard);
        //不折叠输入
        ModeItem noFolding = new ModeItem();
        noFolding.setIconRes(R.drawable.sk_setting_no_fold_icon);
        noFolding.setModelName("不折叠输入");
        noFolding.setEngineType("andpy_no_folding");
        noFolding.setShowNewFlag(true);
        modeItems.add(noFolding);
        // 玩游戏
        ModeItem game = new ModeItem();
        game.setIconRes(R.drawable.sk_setting_game_icon);
        game.setModelName("玩游戏");
        game.setEngineType("andpy_play_game");
        game.setShowNewFlag(true);
        modeItems.add(game);
        //变声器
        ModeItem changerVoice = new ModeItem();
        changerVoice.setIconRes(R.drawable.sk_setting_bianshengqi_icon);
        changerVoice.setModelName("变声器");
        changerVoice.setEngineType("vocie_changer");
        changerVoice.setShowNewFlag(false);
        modeItems.add(changerVoice);

        ModeItem primaryClipboard = new ModeItem();
        primaryClipboard.setIconRes(R.drawable.sk_setting_copy_cut_icon);
        primaryClipboard.setModelName("剪切板");
        primaryClipboard.setEngineType("setting_clipboard");
        modeItems.add(primaryClipboard);
    }

    public void applySkin() {

    }

    /**
     * Rebuilds only when the list is empty, so a list that was already filtered stays as it is,
     * then removes every tile except expression and clipboard from the shared list, which affects
     * every instance.
     */
    public void initTrialModeSettingData(){
        if (modeItems == null || modeItems.size() == 0) {
            initSettingData();
        }
        Iterator<ModeItem> iterator = modeItems.iterator();
        while (iterator.hasNext()){
            ModeItem modeItem = iterator.next();
            switch (modeItem.getEngineType()){
                case "andpy_no_folding":
                case "vocie_changer":
                case "setting_fast_replay":
                case "andpy_confs_apply_skin":
                case "andpy_play_game":
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iterator.remove();

                    break;
            }
        }
        if (modeItems != null && modeItems.size() > 0) {
            settingModeAdapter.setNewData(modeItems);
        }
    }

    /**
     * The game tile stays only when the response has data with a non-empty game URL; missing data
     * or a null or empty URL removes it.
     */
    private void checkGameModule(){
        TrialModeResponse trialModeResponse = TrialModeHelper.getTrailMode();
        if (trialModeResponse.data != null) {
            if (TextUtils.isEmpty(trialModeResponse.data.gameUrl)) {
                removeGameModeItem();
            }
        } else {
            removeGameModeItem();
        }
    }

    /**
     * Same steps as initData, in the same order: rebuild, drop the game tile, then hand over the
     * list.
     */
    public void updateSettingData(){
        initSettingData();
        checkGameModule();
        if (modeItems != null && modeItems.size() > 0) {

            settingModeAdapter.setNewData(modeItems);
        }
    }

    /**
     * Removes every game tile found; a list without one is left unchanged.
     */
    private void removeGameModeItem() {
        if (modeItems != null && modeItems.size() > 0) {
            Iterator<ModeItem> iterator = modeItems.iterator();
            while (iterator.hasNext()) {
                ModeItem modeItem = iterator.next();
                switch (modeItem.getEngineType()) {
                    case "andpy_play_game":
                        iterator.remove();
                        break;
                }
            }
        }
    }

}
