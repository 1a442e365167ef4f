/*
 * Builds the input method's settings panel: a four-column grid of setting tiles that cannot
 * scroll, filled from one static list of ModeItem shared by every instance. One of initData,
 * initGameSettingData or initTrialModeSettingData must run before updateModeItemSelectStatus or
 * updateSettingData, because only initAdapter creates the adapter those methods use. Each of the
 * three init methods rebuilds the full tile list through initSettingData and then removes the
 * tiles that do not apply to its mode. A tap goes first to the optional ItemClickCallback and then
 * to clickEvent, which acts on the tile's engine type string.
 */
package com.qualavel.client.popwindow.feature;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.game.GameKeyboardTrack;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.inputmode.ModeItem;
import com.qualavel.client.pinyin.utils.InputPermissionUtils;
import com.qualavel.client.pinyin.widiget.popwindows.ModifyKeyboardHeightWindow;
import com.qualavel.client.pinyin.widiget.popwindows.SettingModeAdapter;
import com.qualavel.client.pinyin.widiget.popwindows.TextSizeSettingPopWindow;

import common.support.CancellationCountDownUtils;
import common.support.base.BaseApp;
import common.support.base.BasePopupWindow;
import common.support.route.ARouterManager;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class SettingFeatureWidget extends RelativeLayout {

    /**
     * Grid with four columns whose vertical scrolling is turned off, so every row of tiles must
     * fit in the panel's height.
     */
    GridLayoutManager mGridManager;
    private RecyclerView settingRecycle;
    private TextView tvSettingTitle;
    private SettingModeAdapter settingModeAdapter;
    /**
     * Static, so all instances and the static initializer share this one list, and initSettingData
     * clears and refills it in place rather than replacing it.
     */
    private static List modeItems = new ArrayList<>();
    private ItemClickCallback itemClickCallback;

    static {
        initSettingData();
    }

    public SettingFeatureWidget(Context context) {
        this(context, null);
    }

    public SettingFeatureWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(context);
    }

    private void loadView(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this widget
        // and findViewById can find them right after.
        LayoutInflater.from(context).inflate(R.layout.layout_kb_set_feature, this, true);
        settingRecycle = (RecyclerView) findViewById(R.id.settingRecycle);
        tvSettingTitle = (TextView) findViewById(R.id.tvSettingTitle);
        // Anonymous subclass whose canScrollVertically returns false. This stops the grid from
        // taking vertical drags.
        mGridManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        settingRecycle.setLayoutManager(mGridManager);
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Rebuilds the adapter and the full list. In game mode, initGameSettingData then replaces the
     * adapter again and removes the tiles that game mode does not show.
     */
    public void initData(boolean isGame) {
        initAdapter(isGame);
        initSettingData();
        if (modeItems != null && modeItems.size() > 0) {
            if (isGame) {
                initGameSettingData(true);
            }
            settingModeAdapter.setNewData(modeItems);
        }
    }

    /**
     * When the context is PinyinIME, the panel height is the tool bar height plus the input area
     * height, computed from the soft keyboard layout, or from 235dp when there is no container.
     * Only the font size popup uses this height.
     */
    private void clickEvent(ModeItem modeItem, View view, int position) {
        PinyinIME ime = null;
        int height = 0;
        if (getContext() instanceof PinyinIME) {
            ime = (PinyinIME) getContext();
            int candidateHeight = ime.toolBarServiceInterface.getHeight();
            int skbHeight =
                    ime.mSkbContainer != null
                            ? ime.mSkbContainer.getSkbLayout()
                            : DisplayUtil.dip2px(235);
            int keyboardHeight = Environment.getInstance().getInputAreaHeight(skbHeight);
            height = candidateHeight + keyboardHeight;
        }
        // Any engine type not listed here does nothing.
        switch (modeItem.getEngineType()) {
            case "change_height":
                // Asks the expression service to adjust the full-screen height only when an
                // extract area frame exists. It then opens the resize window at the top of
                // viewContonal, sized to the display height and this widget's width.
                if (ime.extractAreaFrame != null && ime.expressionService != null) {
                    ime.expressionService.changeFullScreenHeight();
                }
                ModifyKeyboardHeightWindow modifyKeyboardHeightWindow = new ModifyKeyboardHeightWindow(getContext());
                modifyKeyboardHeightWindow.setPinYinKeyboard(ime);
                modifyKeyboardHeightWindow.setSize(DisplayUtil.getDisplaySize(getContext()).y, getWidth());
                modifyKeyboardHeightWindow.showAtLocation(ime.viewContonal, Gravity.TOP, 0, 0);

                CountUtil.doClick(BaseApp.getContext(), 33, 362);
                break;
            case "setting_sound_vibrate":
                InputMethodPopHelper.getInstance().showKeySoundSetPop();
                CountUtil.doClick(BaseApp.getContext(), 33, 482);
                break;
            case "setting_night_mode":

                // True when the current skin is "night". For example, if the skin is "night", the
                // label flips to the day-mode name and changeSkin(false) restores the previous
                // skin.
                boolean changeToDay = "night".equals(SkinPreference.getInstance().getSkinName());

                modeItem.setSelected(!modeItem.isSelected());
                modeItem.setModelName(changeToDay ? "日间模式" : "夜间模式");

                // Updates the tapped view at once for direct feedback. notifyItemChanged then
                // rebinds it from the model.
                view.setSelected(modeItem.isSelected());
                TextView modeName = view.findViewById(R.id.modeName);
                modeName.setText(modeItem.getModelName());

                changeSkin(!changeToDay);

                settingModeAdapter.notifyItemChanged(position);

                CountUtil.doClick(BaseApp.getContext(), 33, 255);
                break;
            case "setting_text_font_change":
                // Returns before recording the click when there is no keyboard window container to
                // anchor the popup to.
                if (ime.keyboardWindowContainer == null) {
                    return;
                }
                CountUtil.doClick(BaseApp.getContext(), 33, 369);
                TextSizeSettingPopWindow textSizeSetPop =
                        new TextSizeSettingPopWindow(getContext(), getWidth(), height);
                textSizeSetPop.show(ime.keyboardWindowContainer);
                break;

            case "complexit_confs_change_key":

                {
                    // While emoji mode is on, a toast explains the refusal and the tile and
                    // setting stay as they were.
                    boolean isEmoji = Settings.getSetting("setting_emoji");
                    if(isEmoji){
                        ToastUtils.showToast(BaseApp.getContext(), "emoji模式开启状态下不支持简繁体");
                        return;
                    }
                }

                // Stores the inverted selection, then reads it back from Settings. This way the
                // core's simplified/traditional mode, the toast and the tracking state all follow
                // the stored value.
                boolean turnOn = !modeItem.isSelected();
                Settings.setting(modeItem.getEngineType(), turnOn);
                modeItem.setSelected(turnOn);
                settingModeAdapter.notifyItemChanged(position);
                boolean isFan = Settings.getSetting("complexit_confs_change_key");
                PinyinCore.CoreSwitchSimpTradMode(isFan);
                String status = !isFan ? "关闭" : "开启";

                ToastUtils.showToast(BaseApp.getContext(), "繁体输入" + status);
                HashMap<String, String> map = new HashMap<>();
                // "1" when traditional input is now on, "0" when it is off.
                map.put("state", isFan?"1":"0");
                // 统计繁体切换点击量
                CountUtil.doClick(BaseApp.getContext(), 45, 533, map);
                break;

            case "setting_enable_game_keyboard":
                // The new state comes from Settings.isEnableGameKeyboard, not from the tile. The
                // tile's selection is flipped on its own.
                boolean enabled = !Settings.isEnableGameKeyboard();
                Settings.setEnableGameKeyboard(enabled);
                StringBuilder builder = new StringBuilder().append("游戏键盘已");

                modeItem.setSelected(!modeItem.isSelected());
                settingModeAdapter.notifyItemChanged(position);

                // Enabling switches the keyboard to the game layout. Disabling switches back to
                // the full keyboard.
                if (enabled) {
                    builder.append("开启");
                    ime.toggleGameKeyboard();
                } else {
                    builder.append("关闭");
                    ime.toggleFullKeyboard();
                }

                ToastUtils.showToast(BaseApp.getContext(), builder.toString());
                GameKeyboardTrack.clickGameKeyboardSwitch(enabled);
                break;
            case "setting_input":
                // When checkOpenPermission returns true, the tap ends here and no settings screen
                // opens.
                if(InputPermissionUtils.checkOpenPermission(getContext())){
                    return;
                }
                // A user who is not logged in goes straight to the keyboard settings screen, with
                // no cancellation check.
                if (!UserUtils.isLogin()) {
                    ARouterManager.gotoSettingActivity(BaseApp.getContext(), "keyboard");
                    CountUtil.doClick(BaseApp.getContext(), 33, 401);
                    return;
                }
                // For a logged-in user the check reports back through a listener. The settings
                // screen opens only from inside that callback, after the status is known.
                CancellationCountDownUtils.checkCancellationStatus(new CancellationCountDownUtils.CancellationStatusListener() {
                    @Override
                    public void onCancellationStatus(boolean isInCancellation, long remainingDays) {
                        if (isInCancellation) {
                            // 用户正在注销冷静期内
                            CancellationCountDownUtils.showCancellationDialogForInputKey(((PinyinIME) getContext()).viewContonal, 2);
                        } else {
                            // 用户未注销或已过冷静期
                            ARouterManager.gotoSettingActivity(BaseApp.getContext(), "keyboard");
                            CountUtil.doClick(BaseApp.getContext(), 33, 401);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Night mode loads the built-in "night" skin. Leaving night mode reloads the last skin name.
     * An empty name loads with the NONE strategy, and a non-empty one loads with Integer.MAX_VALUE
     * as its strategy.
     */
    private void changeSkin(boolean changeToNight) {
        String skinName;
        int skinType;
        if (changeToNight) {
            skinType = SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN;
            skinName = "night";
        } else {
            skinName = SkinPreference.getInstance().getLastSkinName();
            if (TextUtils.isEmpty(skinName)) {
                skinType = SkinCompatManager.SKIN_LOADER_STRATEGY_NONE;
                skinName = "";
            } else {
                skinType = Integer.MAX_VALUE;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View upSkinView = inflater.inflate(R.layout.pop_update_skin, null);
        // Cover popup as wide as this widget and as tall as it plus the candidate bar. It is shown
        // in onStart and dismissed on success or failure, so it stays up while the skin loads.
        BasePopupWindow pop = new BasePopupWindow(upSkinView, getWidth(),
                getHeight() + Environment.getInstance().getHeightForCandidates());
        SkinCompatManager.getInstance().loadSkin(skinName, new SkinCompatManager.SkinLoaderListener() {

            @Override
            public void onStart() {
                // The cover is shown only when the context is PinyinIME and viewContonal exists.
                // Otherwise the dismiss calls later have nothing visible to close.
                if (getContext() instanceof PinyinIME) {
                    PinyinIME ime = (PinyinIME) getContext();
                    if (ime.viewContonal != null) {
                        pop.showAtLocation(ime.viewContonal, Gravity.BOTTOM, 0, 0);
                    }
                }
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast(BaseApp.getContext(), "夜间模式" + (changeToNight ? "开启" : "关闭"));
                pop.dismiss();
            }

            @Override
            public void onFailed(String errMsg) {
                pop.dismiss();
            }
        }, skinType);
    }

    /**
     * Linear scan that updates only the first tile matching engineType and then refreshes the
     * whole grid. An unknown type, or an empty list, changes nothing.
     */
    public void updateModeItemSelectStatus(String engineType, boolean checked) {

        if (modeItems != null && modeItems.size() > 0) {
            for (Iterator iterator = modeItems.iterator(); iterator.hasNext(); ) {
                ModeItem item = (ModeItem) iterator.next();
                if (item.getEngineType().equals(engineType)) {
                    item.setSelected(checked);
                    settingModeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Clears the list and then adds tiles in a fixed order: height, sound and vibration, night
     * mode, font size, traditional, game keyboard, input settings. That gives seven tiles when the
     * game keyboard is supported and six otherwise.
     */
    private static void initSettingData() {
        if (modeItems == null) {
            modeItems = new ArrayList<>();
        }
        modeItems.clear();

        ModeItem modeHeightItem = new ModeItem();
        modeHeightItem.setModelName("键盘调节");
        modeHeightItem.setIconRes(R.drawable.sk_setting_resize_height_icon);
        modeHeightItem.setEngineType("change_height");
        modeItems.add(modeHeightItem);

        ModeItem modeDisturbItem = new ModeItem();
        modeDisturbItem.setModelName("声音和震动");
        modeDisturbItem.setIconRes(R.drawable.sk_setting_noice_icon);
        modeDisturbItem.setEngineType("setting_sound_vibrate");
        modeItems.add(modeDisturbItem);

        ModeItem nightModeItem = new ModeItem();
        nightModeItem.setModelName("夜间模式");
        nightModeItem.setIconRes(R.drawable.sk_setting_night_mode_icon);
        nightModeItem.setEngineType("setting_night_mode");
        // The night tile starts selected when the current skin name is "night".
        nightModeItem.setSelected("night".equals(SkinPreference.getInstance().getSkinName()));
        modeItems.add(nightModeItem);

        ModeItem fontSizeItem = new ModeItem();
        fontSizeItem.setModelName("字体大小");
        fontSizeItem.setIconRes(R.drawable.sk_setting_font_icon);
        fontSizeItem.setEngineType("setting_text_font_change");
        modeItems.add(fontSizeItem);

        ModeItem complexitConfs = new ModeItem();
        complexitConfs.setModelName("繁体");
        complexitConfs.setIconRes(R.drawable.sk_setting_fan_icon);
        complexitConfs.setEngineType("complexit_confs_change_key");
        // The selection states of the traditional and game tiles come from their stored settings,
        // so a rebuild picks up any change made elsewhere.
        complexitConfs.setSelected(Settings.getSetting("complexit_confs_change_key"));
        modeItems.add(complexitConfs);

        if (InputServiceHelper.supportGameKeyboard()) {
            ModeItem gameItem = new ModeItem();
            gameItem.setModelName("游戏键盘");
            gameItem.setIconRes(R.drawable.sk_setting_game_keyboard_icon);
            gameItem.setEngineType("setting_enable_game_keyboard");
            gameItem.setSelected(Settings.getSetting("setting_enable_game_keyboard"));
            modeItems.add(gameItem);
        }

        ModeItem otherItem = new ModeItem();
        otherItem.setModelName("输入设置");
        otherItem.setIconRes(R.drawable.sk_setting_other_icon);
        otherItem.setEngineType("setting_input");
        modeItems.add(otherItem);
    }

    /**
     * Rebuilds the full list, then removes the height, night mode and font size tiles. What
     * remains is sound and vibration, traditional, game keyboard if supported, and input settings.
     */
    public void initGameSettingData(boolean isGame) {
        initAdapter(isGame);
        initSettingData();
        // Removes through the iterator. Calling modeItems.remove during this loop would throw
        // ConcurrentModificationException.
        for (Iterator iterator = modeItems.iterator(); iterator.hasNext(); ) {
            ModeItem modeItem = (ModeItem) iterator.next();
            switch (modeItem.getEngineType()) {
                case "change_height":
                case "setting_night_mode":
                case "setting_text_font_change":
                    iterator.remove();
            }
        }
        if (modeItems != null && modeItems.size() > 0) {
            settingModeAdapter.setNewData(modeItems);
        }
    }

    /**
     * Builds a new adapter on each call, with the game or normal item layout, and binds it to the
     * recycler. This replaces the previous adapter and its click listener.
     */
    private void initAdapter(boolean isGame) {
        int itemResId = R.layout.item_setting_mode;
        if (isGame) {
            itemResId = R.layout.item_setting_mode_game;
        }
        if (settingModeAdapter != null) {
            settingModeAdapter = null;
        }
        settingModeAdapter = new SettingModeAdapter(isGame, itemResId);
        settingModeAdapter.bindToRecyclerView(settingRecycle);
        settingModeAdapter.setOnItemClickListener((adapter, view, position) -> {
            ModeItem modeItem = settingModeAdapter.getItem(position);
            // The callback receives the selection state from before the tap, because clickEvent
            // changes it only afterwards.
            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(position, modeItem.getEngineType(), modeItem.isSelected());
            }
            clickEvent(modeItem, view, position);
        });
    }

    /**
     * Uses the normal item layout and removes only the game keyboard tile. The other tiles stay.
     */
    public void initTrialModeSettingData() {
        initAdapter(false);
        initSettingData();
        for (Iterator iterator = modeItems.iterator(); iterator.hasNext(); ) {
            ModeItem modeItem = (ModeItem) iterator.next();
            switch (modeItem.getEngineType()) {
                case "setting_enable_game_keyboard":
                    iterator.remove();
            }
        }
        if (modeItems != null && modeItems.size() > 0) {
            settingModeAdapter.setNewData(modeItems);
        }
    }

    /**
     * Refreshes tile states through the existing adapter. Because initSettingData rebuilds the
     * full list, any tiles a game or trial init removed come back.
     */
    public void updateSettingData() {
        initSettingData();
        if (modeItems != null && modeItems.size() > 0) {
            settingModeAdapter.setNewData(modeItems);
        }
    }

    public void applySkin() {
    }
}
