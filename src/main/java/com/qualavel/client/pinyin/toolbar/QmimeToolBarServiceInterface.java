/*
 * Declares the toolbar operations the IME calls: creation, icon and visibility state, task click
 * counts and popup dismissal. QmimeToolBarServiceImp forwards them to a single toolbar view.
 */
package com.qualavel.client.pinyin.toolbar;

import android.view.View;
import android.widget.ImageView;

import com.qualavel.client.pinyin.ChoiceNotifier;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.data.UploadTaskInfoData;

import common.support.model.KeyboardTaskBean;

public interface QmimeToolBarServiceInterface {
    /**
     * Creates the toolbar and returns it as a View for the caller to place. The other methods rely
     * on this having run.
     */
    View initToolBar(PinyinIME inputMethodService, ChoiceNotifier mClickLisenter);

    View initGameToolBar(PinyinIME inputMethodService,ChoiceNotifier mClickLisenter);

    ImageView getIvEmotionView();

    void initConfig();

    void setIconState(KeyboardTaskBean.TaskInfo taskInfo);

    void setSettingStatus(boolean status);

    void setJianPanIconStatus(boolean status);

    void setEmotionIconStatus(boolean status);

    void setIvEmotionVisibility(int status);


    /**
     * Despite the parameter name, the int is a View visibility constant that the implementation
     * passes to the toolbar's setVisibility.
     */
    void setToolBarVisibility(int isImeShow);

    void setCollectEmotionStatus(boolean status);

    int getHeight();

    void getPackageConfig(boolean loadAll);

    UploadTaskInfoData getTaskClickCount();

    void setSearchIronState(boolean isGame);

    void dismissEmojiPopupWindow();

    void saveTaskClickCountData();

    boolean isToolBarVisibility();

    View getVoiceMicView();

    void setRedPackageVisible(int val);

    void setCollectEmotionVisible(int flag);

    void refreshExpressSwitch();

    void onShow();
}
