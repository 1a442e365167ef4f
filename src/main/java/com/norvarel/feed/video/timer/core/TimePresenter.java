package com.norvarel.feed.video.timer.core;

import com.google.gson.Gson;
import com.norvarel.feed.video.common.presenter.BasePresenter;
import com.norvarel.feed.video.timer.model.TimerMoreDataBean;
import com.norvarel.framework.http.napi.Method;

/**
 * The reading timer's requests to the feed server: the pre-check answers the current lap (and
 * nothing earned), the submit of a finished lap answers the coins it brought and the next lap.
 */
public class TimePresenter extends BasePresenter<TimerContract.View> {

    public void getTimerPreCheck(String type) {
        request(Method.Get, "/timer/precheck", new AnswerCallback(), "type", type);
    }

    public void timerSubmit(TimerMoreDataBean.Timer timer, String type) {
        request(Method.Post, "/timer/submit", new AnswerCallback(), "lap_id", timer == null ? 0 : timer.getLapId(), "type", type);
    }

    private class AnswerCallback implements Callback {
        @Override
        public void onData(String data) {
            getView().updateTimerDataModel(new Gson().fromJson(data, TimerMoreDataBean.class), null);
        }

        @Override
        public void onFailed(String message) {
            getView().updateTimerDataModel(null, message);
        }
    }
}
