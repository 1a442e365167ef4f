/*
 * Shows a keyboard-sized popup with a four-column grid of setting tiles and acts on taps on them.
 * The constructor inflates the layout, sizes the window, and ties EventBus registration to the
 * window's lifetime. refreshSettingShow builds the grid through initView, which picks one of three
 * tile lists (game, trial or normal) and installs a click handler that dispatches on each tile's
 * engineType. A tap either flips a persisted Settings flag and redraws its tile, opens another
 * window anchored to the IME's views, or routes to an activity. Most branches reach the IME
 * through safe casts of context and do nothing when it is not a PinyinIME, but a few cast it
 * directly and require it.
 */
package com.qualavel.client.pinyin.widiget.popwindows

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.inputmethodservice.InputMethodService
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brinotia.inputmethod.R
import com.lib.pinyincore.PinyinCoreHelper
import com.lzy.okgo.model.HttpParams
import com.qualavel.client.pinyin.Environment
import com.qualavel.client.pinyin.PinyinIME
import com.qualavel.client.pinyin.Settings
import com.qualavel.client.pinyin.game.GameKeyboardTrack
import com.qualavel.client.pinyin.helper.InputMethodPopHelper
import com.qualavel.client.pinyin.helper.InputServiceHelper
import com.qualavel.client.pinyin.inputmode.ModeItem
import com.qualavel.client.pinyin.utils.InputPermissionUtils
import com.qualavel.client.pinyin.widiget.emoji.EmojiModeSelectPopWindow
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardWindow
import com.qualavel.client.voice.VoiceWindowManager

import common.support.CancellationCountDownUtils
import common.support.base.BaseApp
import common.support.base.BasePopupWindow
import common.support.helper.TrialModeHelper
import common.support.model.event.OnSoftVisibleEvent
import common.support.model.response.LoginResponse
import common.support.net.CQRequestTool
import common.support.net.NetUtils
import common.support.route.ARouterManager
import common.support.utils.ConfigUtils
import common.support.utils.CountUtil
import common.support.utils.DisplayUtil
import common.support.utils.SPUtils
import common.support.utils.ToastUtils
import common.support.utils.UserUtils
import common.support.widget.KeyboardWindow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import skin.support.SkinCompatManager
import skin.support.utils.SkinPreference

/**
 * The width and height given here also become the size of several child windows opened from tiles
 * (clipboard, font size, fast reply and voice changer), so resizing through setWH affects windows
 * created afterwards.
 */
class SettingPopupWindow(private val context: Context, width: Int, height: Int)
    : KeyboardWindow() {
    /**
     * Stays null until initView runs. Every updater reaches it through ?., so calling them before
     * refreshSettingShow does nothing.
     */
    private var inputModeAdapter: SettingModeAdapter? = null
    private var onSettingListener: OnSettingListener? = null
    /**
     * Created on first use and then reused. It captures onEmojiModeSelectListener when it is
     * constructed, so a listener set after the first showEmojiModeSeletPop is not handed to it.
     */
    private var emojiModeSelectPopWindow: EmojiModeSelectPopWindow? = null
    private var onEmojiModeSelectListener: OnEmojiModeSelectListener? = null
    /**
     * Read from SharedPreferences with a default of false. checkAndShowAssistHint sets it to true
     * only in memory, and no shown code writes it back, so a new instance reads the stored value
     * again.
     */
    private var firstShowOpenHint = false

    init {
        // SPUtils.get returns the stored value typed as Any, so it is cast to Boolean here. The
        // default false is what a first run sees.
        firstShowOpenHint = SPUtils.get(context, "expression_help_once_setting_open_hint", false) as Boolean
        contentView = LayoutInflater.from(context).inflate(R.layout.input_pop_keyboard_mode, null)
        setWidth(width)
        setHeight(height)

        // Registration happens only in the constructor, while unregistration happens on every
        // dismiss. After the first dismiss this instance stops receiving OnSoftVisibleEvent, even
        // if it is shown again.
        EventBus.getDefault().register(this)
        setOnDismissListener { EventBus.getDefault().unregister(this@SettingPopupWindow) }
    }

    /**
     * Only stores the new size. Child windows read width and height when they are created, so only
     * windows opened after this call pick it up.
     */
    override fun setWH(width: Int, height: Int) {
        setWidth(width)
        setHeight(height)
    }

    /**
     * Builds a new adapter and click listener on every call and binds them to the RecyclerView.
     * List priority is game keyboard first, then trial mode (isTrialMode() == 1), then the full
     * list.
     */
    private fun initView(isGameKeyboard: Boolean) {
        val rcv = contentView.findViewById<RecyclerView>(R.id.inputModeRv)
        val closeTv: ImageView = contentView.findViewById(R.id.sk_pop_window_tool_bar_close)
        closeTv.setOnClickListener { dismiss() }
        // Four columns. The full list has 13 or 14 tiles (4 rows), the trial list has 8 (2 rows)
        // and the game list has 3 or 4 (1 row).
        rcv.layoutManager = GridLayoutManager(context, 4)

        val layResId = if (isGameKeyboard) {
            R.layout.item_setting_mode_game
        } else {
            R.layout.item_setting_mode
        }

        inputModeAdapter = SettingModeAdapter(isGameKeyboard, layResId)
        inputModeAdapter?.bindToRecyclerView(rcv)
        val data = mutableListOf<ModeItem>()

        if (isGameKeyboard) {
            initGameSettingData(data)
        } else if (TrialModeHelper.isTrialMode() == 1) {
            initTrialModeSettingData(data)
        } else {
            initSettingData(data)
        }
        inputModeAdapter?.setNewData(data)
        // The listener is told about every tap, with the tile's engineType and the inverted
        // selection, before any branch below can return early. It therefore also sees taps that
        // are later blocked by the permission, login or emoji checks.
        inputModeAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = inputModeAdapter?.getItem(position)!!
            onSettingListener?.onSettingClick(position, item.engineType, !item.isSelected)

            // Null whenever context is not a PinyinIME. Branches that wrap their work in
            // keyboardContainer?.let then do nothing, apart from any counter call placed outside
            // the let.
            val keyboardContainer = (context as? PinyinIME)?.keyboardWindowContainer

            // Tiles without an engineType stop here after the listener has been notified.
            val engineType = item.engineType ?: return@setOnItemClickListener
            when (engineType) {
                "setting_input" -> {
                    // When checkOpenPermission returns true, this tap is finished and nothing else
                    // runs.
                    if (InputPermissionUtils.checkOpenPermission(context)) return@setOnItemClickListener
                    // Logged-out users go straight to the settings screen. Logged-in users first
                    // wait for the asynchronous cancellation-status check below, which reaches the
                    // same screen only when no cancellation is pending.
                    if (!UserUtils.isLogin()) {
                        ARouterManager.gotoSettingActivity(BaseApp.getContext(), "keyboard")
                        CountUtil.doClick(BaseApp.getContext(), 33, 401)
                        return@setOnItemClickListener
                    }

                    // The pending branch casts context to PinyinIME directly, so this path
                    // requires the IME service as context.
                    CancellationCountDownUtils.checkCancellationStatus(object : CancellationCountDownUtils.CancellationStatusListener {
                        override fun onCancellationStatus(isPending: Boolean, remainingTime: Long) {
                            if (isPending) {
                                // 注销中，禁止操作并弹窗
                                CancellationCountDownUtils.showCancellationDialogForInputKey((context as PinyinIME).viewContonal, 2)
                            } else {
                                // 非注销状态，允许继续操作
                                ARouterManager.gotoSettingActivity(BaseApp.getContext(), "keyboard")
                                CountUtil.doClick(BaseApp.getContext(), 33, 401)
                            }
                        }
                    })
                }
                "andpy_confs_apply_skin" -> {
                    // Clears the badge in memory only, without notifyItemChanged, so the badge
                    // disappears the next time the tile is bound. initSettingData sets it back to
                    // true on every rebuild.
                    item.isShowNewFlag = false
                    ARouterManager.routerToSkinActivity(BaseApp.getContext())
                    CountUtil.doClick(33, 1535)
                }
                "andpy_no_folding" -> {
                    InputMethodPopHelper.getInstance().showNoFoldingPop()
                    CountUtil.doClick(33, 1659)
                }
                "vocie_changer" -> {
                    // 声学变声动态权限
                    val mPermissionList = mutableListOf<String>()
                    // The list can hold only RECORD_AUDIO. If it is non-empty, the tap routes to
                    // the permission guide with both bundle flags set and stops, so the voice
                    // window opens only once the microphone permission is already granted.
                    if (ActivityCompat.checkSelfPermission(BaseApp.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(Manifest.permission.RECORD_AUDIO);//麦克风的权限
                    }

                    if (mPermissionList.isNotEmpty()) {
                        val permissionParams = Bundle()
                        permissionParams.putBoolean("IS_AUDIO_PERMISSION_APPLY", true) // 是否加载声学变声引导动态权限
                        permissionParams.putBoolean("is_route_intercept", true)
                        ARouterManager.gotoPermissionGuideActivity(BaseApp.getContext(), permissionParams)
                        return@setOnItemClickListener
                    }

                    keyboardContainer?.let {
                        val height = this.height + Environment.getInstance().heightForCandidates
                        // The voice window gets this popup's width and its height without the
                        // candidates area. The tile's badge is cleared and the key vocie_changer
                        // is stored as false only when the container exists.
                        VoiceWindowManager.getVoiceChangeManagerWindow().createVoiceChangeWindow(context, it, 1, width, this.height);
                        item.isShowNewFlag = false
                        Settings.setting("vocie_changer", false)
                    }
                    // Recorded even when the container is null and no window was opened.
                    CountUtil.doClick(33, 1552)
                }
                "setting_clipboard" -> {
                    //剪切板
                    keyboardContainer?.let {
                        CountUtil.doClick(BaseApp.getContext(), 33, 203)
                        // The clipboard window is sized like this popup and shown over the IME's
                        // keyboard container.
                        val clipboardWindow = ClipboardWindow(context, width, height)
                        clipboardWindow.show(it)
                    }
                }
                "setting_expression" -> {
                    //表情联想
                    Settings.setting(item.engineType, !item.isSelected)
                    // Settings was just written with the inverted value, and flipping the tile
                    // afterwards keeps the two equal. For example, a selected tile stores false
                    // and then shows unselected.
                    item.isSelected = !item.isSelected
                    inputModeAdapter?.notifyItemChanged(position)
                    CountUtil.doClick(BaseApp.getContext(), 27, 167, hashMapOf("state" to if (item.isSelected) "1" else "0"))
                    // The toast text is built from the value read back from Settings, not from the
                    // tile.
                    ToastUtils.showToast(BaseApp.getContext(), "表情联想${if (Settings.getSetting("setting_expression")) "开启" else "关闭"}")
                    // When expression suggestions are turned off, the candidates view is hidden at
                    // once.
                    if (!Settings.getSetting("setting_expression")) {
                        (context as? PinyinIME)?.setCandidatesViewShown(false)
                    }
                }
                "setting_coin" -> {
                    //金币
                    try {
                        // The same gating as setting_input applies. Both the logged-out path and
                        // the no-cancellation path open the router activity with type 2.
                        if (InputPermissionUtils.checkOpenPermission(context)) return@setOnItemClickListener
                        if (!UserUtils.isLogin()) {
                            val param = Bundle()
                            param.putInt("type", 2)
                            ARouterManager.gotoRouterActivity(context, param)
                            CountUtil.doClick(33, 1293)
                            return@setOnItemClickListener
                        }

                        CancellationCountDownUtils.checkCancellationStatus(object : CancellationCountDownUtils.CancellationStatusListener {
                            override fun onCancellationStatus(isPending: Boolean, remainingTime: Long) {
                                if (isPending) {
                                    // 注销中，禁止操作并弹窗
                                    CancellationCountDownUtils.showCancellationDialogForInputKey((context as PinyinIME).viewContonal, 2)
                                } else {
                                    // 非注销状态，允许继续操作
                                    val param = Bundle()
                                    param.putInt("type", 2)
                                    ARouterManager.gotoRouterActivity(context, param)
                                    CountUtil.doClick(33, 1293)
                                }
                            }
                        })
                    } catch (e: Exception) {
                        // An exception thrown while this branch runs synchronously is swallowed,
                        // and only the click counter is recorded.
                        CountUtil.doClick(33, 1293)
                    }
                }
                "setting_text_font_change" -> {
                    //字体大小
                    keyboardContainer?.let {
                        CountUtil.doClick(BaseApp.getContext(), 33, 369)

                        // Sized like this popup and shown over the keyboard container.
                        val textSizeSettingPopWindow = TextSizeSettingPopWindow(context, width, height)
                        textSizeSettingPopWindow.show(it)
                    }
                }
                "setting_sound_vibrate" -> {
                    //声音和震动
                    InputMethodPopHelper.getInstance().showKeySoundSetPop()
                    CountUtil.doClick(BaseApp.getContext(), 33, 482)
                }
                "change_height" -> {
                    //调节键盘高度
                    if ((context as? PinyinIME)?.extractAreaFrame == null) {
                        // Without extractAreaFrame, for example when context is not a PinyinIME,
                        // the height tile does nothing and records no click.
                        return@setOnItemClickListener
                    }
                    (context as? PinyinIME)?.expressionService?.changeFullScreenHeight()
                    // changeFullScreenHeight runs before the height window is built. The window
                    // gets the IME through a direct cast, is sized from the screen height and this
                    // popup's width, and is shown at the bottom of viewContonal.
                    val heightWindow = ModifyKeyboardHeightWindow(context)
                    heightWindow.setPinYinKeyboard(context as PinyinIME)
                    val screenHeight = DisplayUtil.getDisplaySize(context).y
                    heightWindow.setSize(screenHeight, width)
                    heightWindow.showAtLocation((context as? PinyinIME)?.viewContonal, Gravity.BOTTOM, 0, 0)
                    CountUtil.doClick(context, 33, 362)
                }
                "setting_fast_replay" -> {
                    //快捷短语
                    item.isShowNewFlag = false
                    // The badge is cleared both on the tile and in Settings. The tile is redrawn
                    // even when no container exists and the fast reply pop was not shown.
                    Settings.setting("is_show_fastreply_new_flag", false)
                    keyboardContainer?.let {
                        InputMethodPopHelper.getInstance().showFastReplyPop(context as InputMethodService, width, height, it)
                    }
                    inputModeAdapter?.notifyItemChanged(position)
                    CountUtil.doClick(context, 77, 1093)
                }
                "setting_enable_game_keyboard" -> {
                    // 游戏键盘
                    val isOpenGame = !Settings.isEnableGameKeyboard()
                    // The new state comes from Settings.isEnableGameKeyboard(), not from the tile.
                    // The tile's selection is inverted separately, and the IME is then switched to
                    // the matching layout.
                    Settings.setEnableGameKeyboard(isOpenGame)
                    item.isSelected = !item.isSelected
                    inputModeAdapter?.notifyItemChanged(position)
                    if (isOpenGame) {
                        // 键盘定位游戏键盘位置
                        (context as? PinyinIME)?.toggleGameKeyboard()
                    } else {
                        (context as? PinyinIME)?.toggleFullKeyboard()
                    }

                    ToastUtils.showToast(BaseApp.getContext(), "游戏键盘已${(if (!isOpenGame) "关闭" else "开启")}")
                    GameKeyboardTrack.clickGameKeyboardSwitch(isOpenGame)
                }

                "complexit_confs_change_key" -> {
                    // 简繁体
                    if (Settings.getSetting("setting_emoji")) {
                        // Simplified/traditional switching is refused while setting_emoji is on.
                        // updateEmojiStatus is where that flag is written.
                        ToastUtils.showToast(BaseApp.getContext(), "emoji模式开启状态下不支持简繁体")
                        return@setOnItemClickListener
                    }

                    Settings.setting(item.engineType, !item.isSelected)
                    item.isSelected = !item.isSelected
                    inputModeAdapter?.notifyItemChanged(position)

                    // The persisted value is read back and pushed to the pinyin core, so the
                    // engine follows Settings rather than the tile.
                    val open = Settings.getSetting("complexit_confs_change_key")
                    PinyinCoreHelper.switchSimpTradMode(open)
                    ToastUtils.showToast(BaseApp.getContext(), "繁体输入${if (open) "开启" else "关闭"}")
                    CountUtil.doClick(BaseApp.getContext(), 45, 533, hashMapOf("state" to if (open) "1" else "0"))
                }
                "setting_night_mode" -> {
                    // 皮肤
                    val skinPreference = SkinPreference.getInstance()
                    // toNight is true when the current skin is not "night", so true means
                    // switching night mode on. The label then becomes "日间模式".
                    val toNight = skinPreference.skinName != "night"
                    // The clicked view's selection and label are changed directly, in addition to
                    // notifyItemChanged, so the tile updates at once while the skin loads.
                    item.isSelected = !item.isSelected
                    item.modelName = if (toNight) "日间模式" else "夜间模式"
                    view.isSelected = item.isSelected
                    val tvModeName: TextView = view.findViewById(R.id.modeName)
                    tvModeName.text = item.modelName
                    // Loads asynchronously. The tile state is already changed, even if the skin
                    // load later fails.
                    changeSkin(toNight)
                    inputModeAdapter?.notifyItemChanged(position)
                    CountUtil.doClick(BaseApp.getContext(), 33, 255)
                }
            }
        }

        // 辅助开启提示用户
        val accessibilityHintV: View? = contentView?.findViewById(R.id.iv_open_assist)
        // The assist window hangs from extractAreaFrame, and dismissing it also dismisses this
        // popup. The hint view is hidden after any tap, even when no frame existed and nothing
        // opened.
        accessibilityHintV?.setOnClickListener {
            val keyboardContainer: View? = (context as? PinyinIME)?.extractAreaFrame
            if (keyboardContainer != null) {
                CountUtil.doClick(BaseApp.getContext(), 9, 193)
                val window = AssistOpenPopWindow(context, width, height)
                window.setOnDismissListener { dismiss() }
                window.showAsDropDown(keyboardContainer, 0, 0)
            }

            it.visibility = View.GONE
        }
    }

    /**
     * Stores setting_emoji, which gates the traditional toggle, and marks whatever tile is at
     * index 1 of the current list. Any exception, for example from an adapter with fewer items, is
     * swallowed.
     */
    fun updateEmojiStatus(isOpen: Boolean) {
        try {
            inputModeAdapter?.getItem(1)?.isSelected = isOpen
            Settings.setting("setting_emoji", isOpen)
            inputModeAdapter?.notifyItemChanged(1)
        } catch (e: Exception) {

        }
    }

    /**
     * Loads the named skin from assets under an overlay that covers the keyboard plus the
     * candidates height. The overlay is shown in onStart only when viewContonal exists and is
     * dismissed on either outcome.
     */
    private fun loadSkin(skin: String) {
        val updateSkin = LayoutInflater.from(context).inflate(R.layout.pop_update_skin, null)
        val pop = BasePopupWindow(updateSkin, width, height + Environment.getInstance().heightForCandidates)
        (SkinCompatManager.getInstance() as SkinCompatManager).loadSkin(skin, object : SkinCompatManager.SkinLoaderListener {
            override fun onSuccess() {
                pop.dismiss()
            }

            override fun onFailed(errMsg: String?) {
                pop.dismiss()
            }

            override fun onStart() {
                if ((context as? PinyinIME)?.viewContonal != null) {
                    pop.showAtLocation((context as? PinyinIME)?.viewContonal, Gravity.BOTTOM, 0, 0)
                }
            }
        }, SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS)
    }


    /**
     * Switches to "night" when toNight is true. Otherwise it restores lastSkinName. An empty or
     * null last name is passed as "" with -1. A non-empty name is passed with Int.MAX_VALUE. The
     * int is forwarded as loadSkin's last argument.
     */
    internal fun changeSkin(toNight: Boolean) {
        val strategy: Int
        var skin: String?
        if (toNight) {
            strategy = SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN
            skin = "night"
        } else {
            val skinPreference = SkinPreference.getInstance()
            skin = skinPreference.lastSkinName
            if (TextUtils.isEmpty(skin)) {
                strategy = SkinCompatManager.SKIN_LOADER_STRATEGY_NONE
                skin = ""
            } else {
                strategy = Int.MAX_VALUE
            }
        }
        // The overlay is sized to cover both the keyboard and the candidates area. It is shown in
        // onStart when viewContonal exists and dismissed on success or failure. The on/off toast
        // appears only on success.
        val updateSkin = LayoutInflater.from(context).inflate(R.layout.pop_update_skin, null)
        val pop = BasePopupWindow(updateSkin, width, height + Environment.getInstance().heightForCandidates)
        (SkinCompatManager.getInstance() as SkinCompatManager).loadSkin(skin, object : SkinCompatManager.SkinLoaderListener {
            override fun onSuccess() {
                ToastUtils.showToast(BaseApp.getContext(), "夜间模式${if (toNight) "开启" else "关闭"}")
                pop.dismiss()
            }

            override fun onFailed(errMsg: String?) {
                pop.dismiss()
            }

            override fun onStart() {
                if ((context as? PinyinIME)?.viewContonal != null) {
                    pop.showAtLocation((context as? PinyinIME)?.viewContonal, Gravity.BOTTOM, 0, 0)
                }
            }
        }, strategy)
    }

    /**
     * When the IME is the new enhanced service and isInQQ reports the current editor, the method
     * returns early if remote config is missing or jsbNewImageSendInterfaceQQEnable is 1, leaving
     * the hint's visibility as it was.
     */
    private fun checkAndShowAssistHint(isGameKeyboard: Boolean) {
        val remoteConfig = ConfigUtils.getConfig()
        if (context is InputMethodService) {
            val service = context as InputMethodService
            val ei = service.currentInputEditorInfo
            if (InputServiceHelper.isNewEnhancedInputmethod(service)
                    && InputServiceHelper.isInQQ(ei)) {
                if (remoteConfig == null || remoteConfig.jsbNewImageSendInterfaceQQEnable == 1) {
                    // 新老并存的情况下不加载辅助开启提示操作
                    return
                }
            }
        }

        // The hint shows at most once per instance. For example, with the flag false,
        // accessibility off and a normal keyboard, the hint becomes visible and the flag becomes
        // true, so the next refresh hides it.
        if (!firstShowOpenHint && !InputPermissionUtils.isAccessibilitySettingsOn(context) && !isGameKeyboard) {
            firstShowOpenHint = true
            contentView?.findViewById<View>(R.id.iv_open_assist)?.visibility = View.VISIBLE
            return
        }
        contentView?.findViewById<View>(R.id.iv_open_assist)?.visibility = View.GONE
    }

    /**
     * Builds 8 trial tiles. Selection comes from Settings for expression and traditional, and from
     * the current skin name for night mode. The list order fixes the positions that the
     * index-based updaters touch.
     */
    private fun initTrialModeSettingData(data: MutableList<ModeItem>) {
        var info = ModeItem()
        info.iconRes = R.drawable.sk_setting_emotion_icon
        info.modelName = "表情联想"
        info.engineType = "setting_expression"
        info.isSelected = Settings.getSetting(info.engineType)
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_copy_cut_icon
        info.modelName = "剪切板"
        info.engineType = "setting_clipboard"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_resize_height_icon
        info.modelName = "键盘调节"
        info.engineType = "change_height"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_noice_icon
        info.engineType = "setting_sound_vibrate"
        info.modelName = "声音和震动"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_night_mode_icon
        val skinPreference = SkinPreference.getInstance()
        info.isSelected = skinPreference.skinName == "night"
        info.modelName = "夜间模式"
        info.engineType = "setting_night_mode"
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_font_icon
        info.modelName = "字体大小"
        info.engineType = "setting_text_font_change"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_fan_icon
        info.modelName = "繁体"
        info.engineType = "complexit_confs_change_key"
        info.isSelected = Settings.getSetting(info.engineType)
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_other_icon
        info.isSelected = false
        info.modelName = "输入设置"
        info.engineType = "setting_input"
        data.add(info)
    }

    /**
     * The coin tile always comes first and has no icon set. refreshLoginInfo redraws position 0 on
     * the assumption that it is this tile.
     */
    private fun initSettingData(data: MutableList<ModeItem>) {
        var info = ModeItem()
        info.modelName = "我的金币"
        info.engineType = "setting_coin"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_skin_icon
        info.modelName = "皮肤中心"
        info.engineType = "andpy_confs_apply_skin"
        info.isSelected = false
        // The skin tile's new badge is set to true on every rebuild, regardless of earlier taps.
        info.isShowNewFlag = true
        info.isShowHotFlag = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_emotion_icon
        info.modelName = "表情联想"
        info.engineType = "setting_expression"
        info.isSelected = Settings.getSetting(info.engineType)
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_bianshengqi_icon
        info.modelName = "变声器"
        info.engineType = "vocie_changer"
        info.isSelected = false
        info.isShowNewFlag = Settings.isShowVoiceChangeNewFlag()
        info.isShowHotFlag = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_fastreply_icon
        info.modelName = "快捷短语"
        info.engineType = "setting_fast_replay"
        info.isSelected = false
        info.isShowNewFlag = false
        info.isShowHotFlag = true
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_no_fold_icon
        info.modelName = "不折叠输入"
        info.engineType = "andpy_no_folding"
        info.isSelected = false
        info.isShowNewFlag = false
        info.isShowHotFlag = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_copy_cut_icon
        info.modelName = "剪切板"
        info.engineType = "setting_clipboard"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_resize_height_icon
        info.modelName = "键盘调节"
        info.engineType = "change_height"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_noice_icon
        info.engineType = "setting_sound_vibrate"
        info.modelName = "声音和震动"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_night_mode_icon
        val skinPreference = SkinPreference.getInstance()
        info.isSelected = skinPreference.skinName == "night"
        info.modelName = "夜间模式"
        info.engineType = "setting_night_mode"
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_font_icon
        info.modelName = "字体大小"
        info.engineType = "setting_text_font_change"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_fan_icon
        info.modelName = "繁体"
        info.engineType = "complexit_confs_change_key"
        info.isSelected = Settings.getSetting(info.engineType)
        data.add(info)

        // The game tile is added only when supported. This shifts the input-settings tile by one
        // position but leaves earlier positions unchanged.
        if (InputServiceHelper.supportGameKeyboard()) {
            info = ModeItem()
            info.iconRes = R.drawable.sk_setting_game_keyboard_icon
            info.modelName = "游戏键盘"
            info.engineType = "setting_enable_game_keyboard"
            info.isSelected = Settings.getSetting(info.engineType)
            data.add(info)
        }

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_other_icon
        info.isSelected = false
        info.modelName = "输入设置"
        info.engineType = "setting_input"
        data.add(info)
    }

    /**
     * The game list puts the optional game switch first, so the other three tiles start at index 0
     * or 1 depending on support.
     */
    private fun initGameSettingData(data: MutableList<ModeItem>) {
        if (InputServiceHelper.supportGameKeyboard()) {
            var info = ModeItem()
            info.iconRes = R.drawable.sk_setting_game_keyboard_icon
            info.modelName = "游戏键盘"
            info.engineType = "setting_enable_game_keyboard"
            info.isSelected = Settings.getSetting(info.engineType)
            data.add(info)
        }
        var info = ModeItem()
        info.iconRes = R.drawable.sk_setting_noice_icon
        info.engineType = "setting_sound_vibrate"
        info.modelName = "声音和震动"
        info.isSelected = false
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_fan_icon
        info.modelName = "繁体"
        info.engineType = "complexit_confs_change_key"
        info.isSelected = Settings.getSetting(info.engineType)
        data.add(info)

        info = ModeItem()
        info.iconRes = R.drawable.sk_setting_other_icon
        info.isSelected = false
        info.modelName = "输入设置"
        info.engineType = "setting_input"
        data.add(info)
    }


    /**
     * 更新显示内容
     * @param isTrialMode
     */
    fun updateMenus(isTrialMode: Boolean, isGameKeyboard: Boolean) {
        // Replaces the list on the existing adapter and keeps the click listener. The priority is
        // the same as in initView, but trial mode comes from the caller instead of
        // TrialModeHelper. Before initView this does nothing.
        if (isGameKeyboard) {
            val data = mutableListOf<ModeItem>()
            initGameSettingData(data)
            inputModeAdapter?.setNewData(data)
            return
        }
        if (isTrialMode) {
            val data = mutableListOf<ModeItem>()
            initTrialModeSettingData(data)
            inputModeAdapter?.setNewData(data)
        } else {
            val data = mutableListOf<ModeItem>()
            initSettingData(data)
            inputModeAdapter?.setNewData(data)
        }
    }

    fun updateSoundVibrationIconStatus(isAllOpen: Boolean) {
        // Marks the tile at index 5 of whichever list is current and redraws it. It does nothing
        // if the adapter is null.
        inputModeAdapter?.getItem(5)?.isSelected = isAllOpen
        inputModeAdapter?.notifyItemChanged(5)
    }

    /**
     * 刷新数据
     */
    fun refreshSettingShow(isGameKeyboard: Boolean) {
        // initView must run first, because it creates the adapter that the later steps update. The
        // login refresh is skipped for the game list, which has no coin tile.
        initView(isGameKeyboard)
        checkAndShowAssistHint(isGameKeyboard)
        updateMoonMode()
        if (!isGameKeyboard) {
            refreshLoginInfo()
        }
    }

    private fun refreshLoginInfo() {
        // On success, the user data is saved and position 0 (the coin tile in the full list) is
        // redrawn. Failures are ignored, and request params are passed through unchanged.
        CQRequestTool.updateUserInfo(BaseApp.getContext(), LoginResponse::class.java,
                object : NetUtils.OnGetNetDataListener<LoginResponse> {
                    override fun onSuccess(response: LoginResponse?) {
                        val loginResponse = response as LoginResponse
                        val data = loginResponse.data
                        if (data != null) {
                            UserUtils.saveUserData(data)
                            inputModeAdapter?.notifyItemChanged(0)
                        }
                    }

                    override fun onFail(code: Int, msg: String?, response: LoginResponse?) {

                    }

                    override fun onParams(params: HttpParams): HttpParams {
                        return params
                    }
                })
    }

    private fun updateMoonMode() {
    }

    fun showEmojiModeSeletPop() {
        // Acts as a toggle: without extractAreaContainer nothing happens, a call while the popup
        // is showing dismisses it, and any other call shows it under the container.
        val keyboardContainer = (context as? PinyinIME)?.extractAreaContainer ?: return
        if (emojiModeSelectPopWindow == null) {
            // The popup's height includes the candidates area so that it covers the whole input
            // region.
            emojiModeSelectPopWindow = EmojiModeSelectPopWindow(context, width, height + Environment.getInstance().heightForCandidates,
                    onEmojiModeSelectListener)
        }
        if (emojiModeSelectPopWindow != null) {
            if (emojiModeSelectPopWindow?.isShowing == true) {
                emojiModeSelectPopWindow?.dismiss()
                return
            }
            emojiModeSelectPopWindow?.showAsDropDown(keyboardContainer, 0, 0)
        }
    }

    fun setOnSettingListener(onSettingListener: OnSettingListener) {
        this.onSettingListener = onSettingListener
    }

    fun setOnEmojiModeSelectListener(onEmojiModeSelectListener: OnEmojiModeSelectListener) {
        this.onEmojiModeSelectListener = onEmojiModeSelectListener
    }

    /**
     * Runs on the main thread. When the soft keyboard is reported hidden, this popup closes with
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSoftVisible(event: OnSoftVisibleEvent) {
        if (!event.isShow && isShowing) {
            dismiss()
        }
    }

    /**
     * Called on each tile tap with the tile's position, its engineType and the selection it would
     * flip to.
     */
    interface OnSettingListener {
        fun onSettingClick(position: Int, mode: String, isSelected: Boolean)
    }

    /**
     * Handed to EmojiModeSelectPopWindow only when that window is first created.
     */
    interface OnEmojiModeSelectListener {
        fun onEmojiModeSelect(mode: Int, isOpen: Boolean)
    }
}
