package com.norvarel.feed.video.timer.core;

import com.norvarel.feed.video.common.presenter.IBaseView;
import com.norvarel.feed.video.timer.model.TimerMoreDataBean;

/**
 * The reading timer's page and its presenter (TimePresenter).
 */
public interface TimerContract {

    interface View extends IBaseView {
        void showTimerTips(String tips);

        void showTimerTips(String tips, int timeSec);

        /**
         * The timer state the server answered, or the error (then dateModel is null).
         */
        void updateTimerDataModel(TimerMoreDataBean dateModel, String error);
    }
}
