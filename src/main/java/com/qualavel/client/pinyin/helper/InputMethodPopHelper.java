package com.qualavel.client.pinyin.helper;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.widget.PopupWindow;

import com.fennetec.ui.CollectEmotionWindow;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.InputModeSwitcher;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.keyborddimens.GameKeyboardUtil;
import com.qualavel.client.pinyin.widiget.emoji.EmojiModeSelectPopWindow;
import com.qualavel.client.pinyin.widiget.popwindows.FastReplyWindow;
import com.qualavel.client.pinyin.widiget.popwindows.InputKeyBoardWindow;
import com.qualavel.client.pinyin.widiget.popwindows.KeySoundPanelWindow;
import com.qualavel.client.pinyin.widiget.popwindows.SettingPopupWindow;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.NoFoldingWindow;
import com.qualavel.client.voice.VoiceWindowManager;

/**
 * The panels that open over the keyboard, each as big as the keyboard with its candidate bar and
 * opened in the service's keyboard window container: settings, keyboard modes, key sound,
 * clipboard without folding, collected emotions, emoji mode, voice, quick phrases. One of each at
 * a time.
 */
public class InputMethodPopHelper {
    private static InputMethodPopHelper instance;

    private PinyinIME ime;
    private SettingPopupWindow settingPop;
    private InputKeyBoardWindow kbModePop;
    private CollectEmotionWindow collectWindow;
    private EmojiModeSelectPopWindow emojiModePop;
    private boolean trialMode;

    public static InputMethodPopHelper getInstance() {
        if (instance == null) {
            instance = new InputMethodPopHelper();
        }
        return instance;
    }

    public void init(PinyinIME ime, InputModeSwitcher modeSwitcher) {
        this.ime = ime;
    }

    /** The panels are built again for the new candidates view (sizes, skin). */
    public void initAllPopWindow() {
        dismissAllPopWindow();
        settingPop = null;
        kbModePop = null;
        collectWindow = null;
        emojiModePop = null;
    }

    public void destroy() {
        initAllPopWindow();
        ime = null;
    }

    public void applySkin() {
        initAllPopWindow();
    }

    private int width() {
        return Environment.getInstance().getSkbWidth();
    }

    private int height() {
        Environment env = Environment.getInstance();
        return env.getInputAreaHeight(ime.mSkbContainer.getSkbLayout()) + env.getHeightForCandidates();
    }

    private View container() {
        return ime.keyboardWindowContainer != null ? ime.keyboardWindowContainer : ime.viewContonal;
    }

    private boolean usable() {
        return ime != null && ime.mSkbContainer != null && container() != null;
    }

    private static boolean dismiss(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
            return true;
        }
        return false;
    }

    public void dismissAllPopWindow() {
        dismissSettingPop();
        dismissKBModePw();
        dismissEmotionCollectWindow();
        dismiss(emojiModePop);
        if (ime != null) {
            VoiceWindowManager.getVoiceChangeManagerWindow().dismissPopAllPopWindow();
        }
    }

    public boolean dismissSettingPop() {
        return dismiss(settingPop);
    }

    public boolean dismissKBModePw() {
        return dismiss(kbModePop);
    }

    /** The keyboard picker opened for a hardware keyboard is the same panel. */
    public void dismissHardKBModePw() {
        dismiss(kbModePop);
    }

    public boolean dismissEmotionCollectWindow() {
        return dismiss(collectWindow);
    }

    public boolean isEmotionCollectWindowShow() {
        return collectWindow != null && collectWindow.isShowing();
    }

    public void showOrDismissSettingPop() {
        if (dismissSettingPop() || !usable()) {
            return;
        }
        dismissAllPopWindow();
        if (settingPop == null) {
            settingPop = new SettingPopupWindow(ime, width(), height());
            settingPop.setOnEmojiModeSelectListener((mode, isOpen) -> ime.notificationEmojiTools(isOpen, mode));
        }
        settingPop.refreshSettingShow(GameKeyboardUtil.isInGameKeyboard());
        settingPop.show(container());
        if (ime.toolBarServiceInterface != null) {
            ime.toolBarServiceInterface.setSettingStatus(true);
        }
        settingPop.setOnDismissListener(() -> {
            if (ime != null && ime.toolBarServiceInterface != null) {
                ime.toolBarServiceInterface.setSettingStatus(false);
            }
        });
    }

    /** The keyboard-mode picker (pinyin 9 keys, 26 keys, handwriting, strokes, Wubi). */
    public void showOrDismissKBModePw() {
        if (dismissKBModePw() || !usable()) {
            return;
        }
        dismissAllPopWindow();
        kbModePop = new InputKeyBoardWindow(ime, ime);
        kbModePop.refresh(GameKeyboardUtil.isInGameKeyboard());
        kbModePop.show(container());
    }

    public void showOrDismissVoiceWindow() {
        if (!usable()) {
            return;
        }
        VoiceWindowManager manager = VoiceWindowManager.getVoiceChangeManagerWindow();
        if (manager.getVoiceChangeWindow() != null && manager.getVoiceChangeWindow().isShowing()) {
            manager.dismissPopAllPopWindow();
            return;
        }
        dismissAllPopWindow();
        manager.createVoiceChangeWindow(ime, container(), 0, width(), height());
    }

    /** The collected emotions, emoji and face fonts; a chosen one is sent or typed. */
    public void showOrDismissEmotionCollectWindow() {
        if (dismissEmotionCollectWindow() || !usable()) {
            return;
        }
        dismissAllPopWindow();
        if (collectWindow == null) {
            collectWindow = new CollectEmotionWindow(ime,
                    (position, item) -> ime.commitResultText(item.getLabel()),
                    () -> ime.postDeleteKey());
            collectWindow.setOnEmotionClickListener((bean, position, type, mainPosition) ->
                    ime.handleEmotionCollectClick(bean, position, type, mainPosition));
        }
        collectWindow.setWH(width(), height());
        collectWindow.setGameKeyboard(Settings.isEnableGameKeyboard());
        collectWindow.initDefaultTab();
        collectWindow.show(container());
    }

    public void showEmojiModeSeletPop() {
        if (settingPop != null) {
            settingPop.showEmojiModeSeletPop();
        } else if (usable()) {
            if (emojiModePop == null) {
                emojiModePop = new EmojiModeSelectPopWindow(ime, width(), height(),
                        (mode, isOpen) -> ime.notificationEmojiTools(isOpen, mode));
            }
            if (!dismiss(emojiModePop)) {
                emojiModePop.showAsDropDown(ime.extractAreaContainer != null ? ime.extractAreaContainer : container(), 0, 0);
            }
        }
    }

    /** The quick phrases, as big as the panel that opens them, in the container it gives. */
    public void showFastReplyPop(InputMethodService service, int width, int height, View container) {
        dismissAllPopWindow();
        new FastReplyWindow((PinyinIME) service, width, height).show(container);
    }

    public void showKeySoundSetPop() {
        if (!usable()) {
            return;
        }
        dismissAllPopWindow();
        KeySoundPanelWindow window = new KeySoundPanelWindow(ime, width(), height());
        window.refreshView(GameKeyboardUtil.isInGameKeyboard());
        window.setSoundVibrationStatus(false);
        window.show(container());
    }

    public void showNoFoldingPop() {
        if (!usable()) {
            return;
        }
        dismissAllPopWindow();
        NoFoldingWindow window = new NoFoldingWindow(ime, width(), height());
        window.setCacheData();
        window.show(container());
    }

    public void updateEmojiStatus() {
        if (settingPop != null) {
            settingPop.updateEmojiStatus(Settings.isOpenEnojiMode());
        }
    }

    /** In trial mode the settings panel leaves out the earning items. */
    public void updateMenuItem(boolean isTrialMode) {
        trialMode = isTrialMode;
        if (settingPop != null) {
            settingPop.updateMenus(isTrialMode, GameKeyboardUtil.isInGameKeyboard());
        }
    }
}
