/*
 * Wraps one toolbar view made by CandidateViewManager behind the service interface, so the IME
 * reaches the toolbar only through these methods. initToolBar must run first, because it creates
 * the container and stores it in the single field that the other methods read. Before that call,
 * each forwarding method does nothing and each getter returns null, 0 or false, so callers can use
 * them at any point without a crash. Several interface methods have empty bodies or return null
 * here.
 */
package com.qualavel.client.pinyin.toolbar;

import android.view.View;
import android.widget.ImageView;

import com.qualavel.client.pinyin.CandidateViewManager;
import com.qualavel.client.pinyin.ChoiceNotifier;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.data.UploadTaskInfoData;

import common.support.model.KeyboardTaskBean;

public class QmimeToolBarServiceImp implements QmimeToolBarServiceInterface {
    /**
     * Null until initToolBar runs, and replaced by a new container on each later call, so the
     * methods then act only on the newest view.
     */
    QMIMEToolBarContainer qmimeToolBarContainer;

    @Override
    public View initToolBar(PinyinIME inputMethodService, ChoiceNotifier mClickLisenter) {
        //显示toolbar
        qmimeToolBarContainer = (QMIMEToolBarContainer) CandidateViewManager.getInstance().createCandidateView(inputMethodService.getLayoutInflater(), CandidateViewManager.TYPE_TOOLBAR);
        qmimeToolBarContainer.initControl();
        qmimeToolBarContainer.setInputMethodService(inputMethodService);
        qmimeToolBarContainer.setClickLisenter(mClickLisenter);
        // Returns the same object the field holds, so the view the caller places in its layout is
        // the one that all later calls update.
        return qmimeToolBarContainer;
    }

    @Override
    public View initGameToolBar(PinyinIME inputMethodService, ChoiceNotifier mClickLisenter) {
        // This service builds no game toolbar, so callers must handle a null view.
        return null;
    }

    @Override
    public ImageView getIvEmotionView() {
        if (qmimeToolBarContainer != null) {
            // Hands out the container's emotion icon field directly, so callers can change it
            // outside the setters below.
            return qmimeToolBarContainer.ivEmotion;
        }
        return null;
    }

    @Override
    public void initConfig() {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.initConfig();
        }
    }

    @Override
    public void setIconState(KeyboardTaskBean.TaskInfo taskInfo) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.setIconState(taskInfo);
        }
    }

    @Override
    public void setSettingStatus(boolean status) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.setSettingStatus(status);
        }
    }

    @Override
    public void setJianPanIconStatus(boolean status) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.setJianPanIconStatus(status);
        }
    }

    @Override
    public void setEmotionIconStatus(boolean status) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.setEmotionIconStatus(status);
        }
    }

    @Override
    public void setIvEmotionVisibility(int status) {
        if (qmimeToolBarContainer != null) {
            // The int is a View visibility constant such as View.VISIBLE or View.GONE. It applies
            // only to the emotion icon, while setToolBarVisibility applies it to the whole
            // container.
            qmimeToolBarContainer.ivEmotion.setVisibility(status);
        }
    }


    @Override
    public void setToolBarVisibility(int status) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.setVisibility(status);
        }
    }

    @Override
    public void setCollectEmotionStatus(boolean status) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.setCollectEmotionStatus(status);
        }
    }

    @Override
    public int getHeight() {
        if (qmimeToolBarContainer != null) {
            // A View reports height 0 until it has been laid out, so a nonzero result needs a
            // layout pass as well as initToolBar.
            return qmimeToolBarContainer.getHeight();
        }
        return 0;
    }

    @Override
    public void getPackageConfig(boolean loadAll) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.getPackageConfig(loadAll);
        }
    }

    @Override
    public UploadTaskInfoData getTaskClickCount() {
        if (qmimeToolBarContainer != null) {
           // Null before initToolBar has run.
           return qmimeToolBarContainer.getTaskClickCount();
        }
        return null;
    }

    @Override
    public void setSearchIronState(boolean isGame) {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.setSearchIronState(isGame);
        }
    }

    @Override
    public void dismissEmojiPopupWindow() {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.dismissEmojiPopupWindow();
        }

    }

    @Override
    public void saveTaskClickCountData() {
        if (qmimeToolBarContainer != null) {
            qmimeToolBarContainer.saveTaskClickCountData();
        }
    }

    @Override
    public boolean isToolBarVisibility() {
        // True only when the container exists and its own visibility is VISIBLE. A hidden parent
        // is not checked, so the view may still be off screen.
        return qmimeToolBarContainer != null && qmimeToolBarContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getVoiceMicView() {
        // This implementation has no voice microphone view.
        return null;
    }

    /**
     * Empty here, like the three methods after it, so calls have no effect.
     */
    @Override
    public void setRedPackageVisible(int val) {

    }

    @Override
    public void setCollectEmotionVisible(int flag) {

    }

    @Override
    public void refreshExpressSwitch() {

    }

    @Override
    public void onShow() {

    }

}
