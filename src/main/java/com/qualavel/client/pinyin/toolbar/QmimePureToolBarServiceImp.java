/*
 * Holds one ordinary toolbar and one game toolbar, each inflated on its first init call and reused
 * after that. Whichever init method ran last sets useGameToolBar, which sends settings,
 * visibility, emotion status, height and config calls to one of the two toolbars. Some calls go
 * only to the ordinary toolbar whatever the flag says. Several interface methods do nothing or
 * return null.
 */
package com.qualavel.client.pinyin.toolbar;

import android.view.View;
import android.widget.ImageView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.ChoiceNotifier;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.data.UploadTaskInfoData;

import common.support.model.KeyboardTaskBean;

public class QmimePureToolBarServiceImp implements QmimeToolBarServiceInterface {
    // 是否使用游戏模式的工具栏
    boolean useGameToolBar;
    // 普通横栏
    QMIMEPureToolBarContainer qmimePureToolBarContainer;
    // 游戏横栏
    QMIMEGameToolBarContainer qmimeGameToolBarContainer;

    @Override
    public View initToolBar(PinyinIME service, ChoiceNotifier listener) {
        // Inflated without a parent only once. initControl still runs on every call, which binds
        // the views again, resets the listeners and builds a new WaveHelper.
        if (qmimePureToolBarContainer == null) {
            qmimePureToolBarContainer = (QMIMEPureToolBarContainer)
                    service.getLayoutInflater().inflate(R.layout.qmime_pure_toolbar_container, null);
        }
        qmimePureToolBarContainer.initControl();
        qmimePureToolBarContainer.setInputMethodService(service);
        qmimePureToolBarContainer.setClickLisenter(listener);
        // From here until initGameToolBar is called, the flag-based calls go to the ordinary
        // toolbar.
        useGameToolBar = false;

        return qmimePureToolBarContainer;
    }

    @Override
    public View initGameToolBar(PinyinIME service, ChoiceNotifier listener) {
        if (qmimeGameToolBarContainer == null) {
            qmimeGameToolBarContainer = (QMIMEGameToolBarContainer)
                    service.getLayoutInflater().inflate(R.layout.qmime_game_toolbar_container, null);
        }

        // The game toolbar's initControl takes the service directly, and the setter then stores it
        // again.
        qmimeGameToolBarContainer.initControl(service);
        qmimeGameToolBarContainer.setInputMethodService(service);
        qmimeGameToolBarContainer.setClickLisenter(listener);
        useGameToolBar = true;

        return qmimeGameToolBarContainer;
    }


    @Override
    public void initConfig() {
        // In ordinary mode the pure toolbar gets refreshExpressIcon, not its own initConfig.
        if (useGameToolBar) {
            if (qmimeGameToolBarContainer != null) {
                qmimeGameToolBarContainer.initConfig();
            }
        } else if (qmimePureToolBarContainer != null) {
            qmimePureToolBarContainer.refreshExpressIcon();
        }
    }

    @Override
    public void setEmotionIconStatus(boolean isQuanPan) {

    }

    @Override
    public void setSettingStatus(boolean selected) {
        if (useGameToolBar) {
            if (qmimeGameToolBarContainer != null) {
                qmimeGameToolBarContainer.setSettingIconStatus(selected);
            }
        } else if (qmimePureToolBarContainer != null) {
            qmimePureToolBarContainer.setSettingStatus(selected);
        }
    }


    /**
     * Only the pure toolbar takes these calls, whatever useGameToolBar says; the same holds for
     * package config, red package, collect-emotion visibility, the express switch, the mic view,
     * and onShow.
     */
    @Override
    public void setJianPanIconStatus(boolean isQuanPan) {
        if (qmimePureToolBarContainer != null) {
            qmimePureToolBarContainer.setJianPanIconStatus(isQuanPan);
        }
    }

    @Override
    public void setToolBarVisibility(int visibility) {
        if(useGameToolBar){
            if (qmimeGameToolBarContainer != null) {
                qmimeGameToolBarContainer.setVisibility(visibility);
            }
        }else if (qmimePureToolBarContainer != null){
            qmimePureToolBarContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setCollectEmotionStatus(boolean selected) {
        if(useGameToolBar){
            if (qmimeGameToolBarContainer != null) {
                qmimeGameToolBarContainer.setCollectEmotionStatus(selected);
            }
        }else if (qmimePureToolBarContainer != null){
            qmimePureToolBarContainer.setCollectEmotionStatus(selected);
        }
    }

    @Override
    public int getHeight() {
        // Returns 0 when the selected toolbar has not been inflated. View.getHeight also stays 0
        // until that toolbar has been laid out.
        int height = 0;
        if (useGameToolBar) {
            if (qmimeGameToolBarContainer != null) {
                height = qmimeGameToolBarContainer.getHeight();
            }
        } else if (qmimePureToolBarContainer != null) {
            height = qmimePureToolBarContainer.getHeight();
        }
        return height;
    }

    @Override
    public void setIconState(KeyboardTaskBean.TaskInfo taskInfo) {

    }

    @Override
    public UploadTaskInfoData getTaskClickCount() {
        // Always null, so callers must handle a null result.
        return null;
    }

    @Override
    public void saveTaskClickCountData() {

    }

    @Override
    public void getPackageConfig(boolean isOnShow) {
        if (qmimePureToolBarContainer != null) {
            // isOnShow is passed on as the container's reload argument, and the pure toolbar's
            // config is fetched even in game mode.
            qmimePureToolBarContainer.getPackageConfig(isOnShow);
        }
    }

    @Override
    public boolean isToolBarVisibility() {
        // Checks the toolbar that useGameToolBar selects.
        if (useGameToolBar) {
            return qmimeGameToolBarContainer != null && qmimeGameToolBarContainer.getVisibility() == View.VISIBLE;
        }
        return qmimePureToolBarContainer != null && qmimePureToolBarContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setSearchIronState(boolean isScreenOn) {

    }

    @Override
    public void setRedPackageVisible(int visible) {
        // The visibility applies to the pure toolbar's red package layout, not to the red_package
        // area that getPackageConfig switches.
        if (qmimePureToolBarContainer != null) {
            qmimePureToolBarContainer.setRedPackageVisible(visible);
        }
    }

    @Override
    public void setCollectEmotionVisible(int visible) {
        if (qmimePureToolBarContainer != null) {
            qmimePureToolBarContainer.setCollectEmotionVisible(visible);
        }
    }

    @Override
    public void refreshExpressSwitch() {
        if (qmimePureToolBarContainer != null) {
            qmimePureToolBarContainer.refreshExpressIcon();
        }
    }

    @Override
    public ImageView getIvEmotionView() {
        return null;
    }

    @Override
    public void setIvEmotionVisibility(int visibility) {
    }

    @Override
    public View getVoiceMicView() {
        // Null when the pure toolbar has not been inflated, including in game mode with only the
        // game toolbar created.
        if (qmimePureToolBarContainer != null) {
            return qmimePureToolBarContainer.getVoiceMicView();
        }
        return null;
    }

    @Override
    public void onShow() {
        if (qmimePureToolBarContainer != null) {
            // On the pure toolbar this may show the voice-to-text tip, subject to its stored count
            // and daily flag.
            qmimePureToolBarContainer.onShow();
        }
    }

    @Override
    public void dismissEmojiPopupWindow() {

    }
}
