/*
 * Shows a more-candidates panel by attaching it to a parent view group. One cached panel is kept
 * for the game keyboard and one for the normal keyboard, and _moreCandidatePanelView points at
 * whichever one buildWindow picked. buildWindow registers the instance with EventBus, show
 * attaches the current panel, and dismissWindow detaches it and unregisters. An OnSoftVisibleEvent
 * delivered on the main thread also dismisses the panel. The panel counts as showing exactly while
 * it has a parent, so the update methods do nothing while it is detached.
 */
package com.qualavel.client.popwindow.candidate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.keyborddimens.GameKeyboardUtil;

import common.support.model.event.OnSoftVisibleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MoreCandidateWindowProxy implements ICandidateWindow {
    public MoreCandidatesPanelView _fullCandidatePanelView;
    public MoreCandidatesPanelView _gameCandidatePanelView;
    public MoreCandidatesPanelView _moreCandidatePanelView;

    /**
     * Each call creates a new proxy, so the cached panels belong to that instance only.
     */
    public static MoreCandidateWindowProxy getCandidateWindowProxy() {
        return new MoreCandidateWindowProxy();
    }

    public void buildWindow(Context context, String composingStr, InputCandidate inputCandidate, LMoreCandidateAction moreCandidateAction, int containerWidth, int boardHeight, boolean isEnglishWord, boolean isInnerIMECore) {
        // Registration is guarded so that repeated builds before a dismiss do not register twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (GameKeyboardUtil.isInGameKeyboard()) {
            if (this._gameCandidatePanelView == null) {
                this._gameCandidatePanelView = new MoreCandidatesPanelView(context, containerWidth, boardHeight, true);
                this._gameCandidatePanelView.setClickable(true);
            } else {
                // An existing panel is reused and only resized, so its views survive between
                // builds.
                this._gameCandidatePanelView.setWH(containerWidth, boardHeight);
            }
            this._moreCandidatePanelView = this._gameCandidatePanelView;
        } else {
            if (this._fullCandidatePanelView == null) {
                this._fullCandidatePanelView = new MoreCandidatesPanelView(context, containerWidth, boardHeight, false);
                this._fullCandidatePanelView.setClickable(true);
            } else {
                this._fullCandidatePanelView.setWH(containerWidth, boardHeight);
            }
            this._moreCandidatePanelView = this._fullCandidatePanelView;
        }
        this._moreCandidatePanelView.setLMoreCandidateAction(moreCandidateAction);
        this._moreCandidatePanelView.updateView(isEnglishWord, isInnerIMECore, inputCandidate, composingStr);
    }

    public void show(View parentView) {
        // Does nothing until buildWindow has run. parentView must be a ViewGroup.
        if (this._moreCandidatePanelView != null)
            ((ViewGroup) parentView).addView(this._moreCandidatePanelView);
    }

    public void dismissWindow() {
        if (this._moreCandidatePanelView != null) {
            if (this._moreCandidatePanelView.getParent() != null)
                ((ViewGroup) this._moreCandidatePanelView.getParent()).removeView(this._moreCandidatePanelView);
        }
        EventBus.getDefault().unregister(this);
    }

    public void updateDataAfterDelete(InputCandidate inputCandidate, String syllStr) {
        if (this._moreCandidatePanelView != null && this._moreCandidatePanelView.getParent() != null)
            this._moreCandidatePanelView.updateDataAndSyllStr(inputCandidate, syllStr);
    }

    public boolean isShowing() {
        return this._moreCandidatePanelView != null && this._moreCandidatePanelView.getParent() != null;
    }

    @Override
    public void updateSyllStr(String syllStr) {
        if (isShowing()) {
            this._moreCandidatePanelView.updateSyllStr(syllStr);
        }
    }

    @Override
    public void applySkin() {
        // Both cached panels are restyled, including the one not in use, so a later switch between
        // game and normal keyboard shows the current skin.
        if (this._gameCandidatePanelView != null)
            this._gameCandidatePanelView.applySkin();
        if (this._fullCandidatePanelView != null)
            this._fullCandidatePanelView.applySkin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSoftVisible(OnSoftVisibleEvent onSoftVisibleEvent) {
        dismissWindow();
    }
}
