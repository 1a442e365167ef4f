/*
 * Keeps one shared manager that owns the voice popup window and its optional send-guide popup, and
 * answers status questions by reading the window's change panel. createVoiceChangeWindow must run
 * first: it stores the parent view and size, shows the window and registers dismissPopAllPopWindow
 * as the window's dismiss listener. Dismissing the window therefore runs the cleanup, whether it
 * comes from releaseResource or from the send-status branch of the loss dialog. Queries return
 * false or 0 while no window exists.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.view.View;

import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.popwindow.VoiceXOPopWindow;
import com.qualavel.client.voice.vchange.IVoiceLoss;

import common.support.widget.dialog.KeyBoardPublicDialog;

public class VoiceWindowManager {

    private int windowWidth;
    private int windowHeight;
    /**
     * Created eagerly when the class loads; every caller shares this instance and therefore all
     * the window fields below.
     */
    private static VoiceWindowManager mVoiceChangerWindow = new VoiceWindowManager();

    /**
     * Created lazily by showSendGuidePopWindow, reused on later calls, and set back to null by
     * dismissPopAllPopWindow.
     */
    private VoiceSendGuidePopWindow _voiceSendGuidePopWindow;
    /**
     * Null until createVoiceChangeWindow runs and again after dismissPopAllPopWindow; most callers
     * here check for null first.
     */
    private VoiceXOPopWindow _voiceWindow;

    public static VoiceWindowManager getVoiceChangeManagerWindow() {
        return mVoiceChangerWindow;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * Set by createVoiceChangeWindow; the loss dialog is built against it, so it must be set
     * before showVoiceFileMayBeLossDialog.
     */
    private View parentView;

    public View getParentView() {
        return parentView;
    }

    public VoiceXOPopWindow getVoiceChangeWindow() {
        return _voiceWindow;
    }

    /**
     * 初始化语音变声窗口
     */
    public void createVoiceChangeWindow(Context context, View parentView, int voiceType, int width, int height) {
        this.parentView = parentView;
        this.windowWidth = width;
        this.windowHeight = height;
        _voiceWindow = new VoiceXOPopWindow(context, voiceType, width, height);
        _voiceWindow.show(parentView);
        // Any dismissal of the window routes through dismissPopAllPopWindow, which stops recording
        // and drops both window references.
        _voiceWindow.setOnDismissListener(() -> dismissPopAllPopWindow());
    }

    public boolean isVoiceReady() {
        // A missing change panel counts as ready, while no window at all gives false. Example:
        // window present with a null panel gives true; a panel in voice_send gives false.
        return _voiceWindow != null && (_voiceWindow.getChangePanelView() == null ? VoiceStatus.voice_ready : _voiceWindow.getChangePanelView().getVoiceCurrentStatus()) == VoiceStatus.voice_ready;
    }

    public boolean isVoiceSendStatus() {
        // Any exception, such as from a null change panel, is swallowed and reported as not
        // sending.
        try {
            if (_voiceWindow != null && _voiceWindow.getChangePanelView().getVoiceCurrentStatus() == VoiceStatus.voice_send) {
                return true;
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * 展示发送引导弹窗
     *
     * @param parent 父容器view
     */
    public void showSendGuidePopWindow(Context context, View parent, int width, int windowOffsetY) {
        // The guide is built once with the first call's width and offset; later calls reuse it,
        // and only the offset passed to showAsDropDown follows the new argument.
        if (_voiceSendGuidePopWindow == null) {
            _voiceSendGuidePopWindow = new VoiceSendGuidePopWindow(context, width, windowOffsetY);
        }
        _voiceSendGuidePopWindow.showAsDropDown(parent, 0, windowOffsetY);
        _voiceSendGuidePopWindow.refreshAnim();
        // 监听弹窗消失，若外部触摸取消
        _voiceSendGuidePopWindow.setOnDismissListener(() -> {
            // 发送按钮设置回底界面
            if (_voiceWindow.getChangePanelView() != null) {
                // Guarded so a missing change panel leaves the status untouched; the listener is
                // replaced on every call.
                _voiceWindow.getChangePanelView().setVoiceCurrentStatus(VoiceStatus.voice_out);
            }
        });

        // Hides the candidates view only when the context is the input method service and its
        // expression model flag is on.
        if (context instanceof PinyinIME) {
            PinyinIME pinyinIME = (PinyinIME) context;
            if (pinyinIME.expressionService != null && pinyinIME.expressionService.getExpressionModel()) {
                pinyinIME.setCandidatesViewShown(false);
            }
        }
    }

    public void disMissSendGuidePop() {
        if (_voiceSendGuidePopWindow != null) {
            _voiceSendGuidePopWindow.dismiss();
        }
    }


    /**
     * 清空窗口，释放资源
     */
    public void dismissPopAllPopWindow() {
        // The finally block resets and clears media on every call, even when a step throws, for
        // example when _voiceWindow is already null.
        try {
            if (_voiceSendGuidePopWindow != null && _voiceSendGuidePopWindow.isShowing()) {
                _voiceSendGuidePopWindow.dismiss();
            }
            if (_voiceWindow != null && _voiceWindow.isShowing()) {
                _voiceWindow.dismiss();
            }
            // Stops recording, returns the panel to voice_ready and stops transcription before
            // both references are dropped.
            _voiceWindow.getChangePanelView().forceStopRecord();
            _voiceWindow.getChangePanelView().setVoiceCurrentStatus(VoiceStatus.voice_ready);
            _voiceWindow.getSpeckPanelView().stopReco();
            _voiceSendGuidePopWindow = null;
            _voiceWindow = null;

        } catch (Exception e) {

        } finally {
            MediaAudioManger.getMediaAudioManger().resetAllMediaResource();
            MediaAudioManger.getMediaAudioManger().clearVoiceFile();
        }

    }

    /**
     * Kept so a second call while the dialog is showing returns early instead of stacking another
     * dialog; the confirm handler sets it back to null.
     */
    private KeyBoardPublicDialog keyBoardPublicDialog;

    /**
     * 展示声音文件丢失对话框
     */
    public void showVoiceFileMayBeLossDialog(final boolean isSendStatus, final IVoiceLoss mIVoiceLoss) {
        try {
            if (keyBoardPublicDialog != null && keyBoardPublicDialog.isShowing()) {
                return;
            }
            // Only the right button gets a handler, and the dialog is created against the
            // parentView stored by createVoiceChangeWindow.
            keyBoardPublicDialog = new KeyBoardPublicDialog.Builder()
                    .setMessage("将丢失录制的声音，是否退出？")//tips文案设置
                    .setRightBtnClickListener(view -> {
                        try {
                            if (_voiceWindow.getChangePanelView() == null) {
                                keyBoardPublicDialog = null;
                                return;
                            }
                            _voiceWindow.getChangePanelView().setVoiceCurrentStatus(VoiceStatus.voice_ready);
                            // In send status the window is dismissed, which triggers the full
                            // cleanup through its dismiss listener; otherwise recording stops in
                            // place and the caller is told through onVoiceLoss(true).
                            if (isSendStatus) {
                                // 直接dismiss当前弹窗
                                _voiceWindow.dismiss();
                            } else {
                                // 释放资源
                                _voiceWindow.getChangePanelView().forceStopRecord();
                                _voiceWindow.getChangePanelView().setVoiceCurrentStatus(VoiceStatus.voice_ready);
                                if (mIVoiceLoss != null) {
                                    mIVoiceLoss.onVoiceLoss(true);
                                }
                            }
                            keyBoardPublicDialog = null;
                        } catch (Exception e) {

                        } finally {
                            // Runs on every confirm, including the early return when the panel is
                            // missing.
                            MediaAudioManger.getMediaAudioManger().resetAllMediaResource();
                            MediaAudioManger.getMediaAudioManger().clearVoiceFile();
                        }
                    })//右边按钮设置回调
                    .create(parentView);
            keyBoardPublicDialog.show();
        } catch (Exception e) {

        }

    }

    public void backgroundPlayAudio() {
        MediaAudioManger.getMediaAudioManger().createbackgroundPlayMedia();
    }

    public void releaseResource() {
        // Only dismisses; the real cleanup comes from the dismiss listener set in
        // createVoiceChangeWindow.
        if (_voiceWindow != null) {
            _voiceWindow.dismiss();
        }

    }

    /**
     * 判断是不是语音转写
     */
    public boolean isVoiceSpeck() {
        // False when no window exists; otherwise compares the window's voice type with 0.
        return _voiceWindow != null && _voiceWindow.getVoiceType() == 0;
    }

    /**
     * 语音变声表情模板id
     */
    public int getVoiceTemplateId() {
        // Falls back to 0 when no window exists.
        if (_voiceWindow != null) {
            return _voiceWindow.getVoiceTemplateId();
        }

        return 0;
    }
}
