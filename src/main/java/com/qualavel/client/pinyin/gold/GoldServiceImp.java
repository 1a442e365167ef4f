/*
 * Implements the gold-coin service by building one GoldCoinContainer candidate view and forwarding
 * every call to it. getGoldContainer has to run first: until it does, each action method does
 * nothing and each boolean query returns false. Calling getGoldContainer again creates a new
 * container and replaces the one held, so later calls reach only the newest view. The two guide
 * flags are not methods on the container; they are its public fields, read and written here
 * directly.
 */
package com.qualavel.client.pinyin.gold;

import android.view.View;

import com.qualavel.client.pinyin.CandidateViewManager;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.guide.IGetThreeGoldEvent;
import com.qualavel.client.pinyin.guide.ILookGoldAmountEvent;
import com.qualavel.client.pinyin.widiget.spark.SparkButton;

public class GoldServiceImp implements GoldServiceInterface {

    /**
     * Set only by getGoldContainer and null before that, which is why every other method checks it
     * first.
     */
    private GoldCoinContainer goldRelayout;

    /**
     * Gets the view from CandidateViewManager for TYPE_GOLD and casts it, so a different view type
     * there would throw ClassCastException. initControl runs before the IME service is attached,
     * and the container is returned only after both steps.
     */
    @Override
    public View getGoldContainer(PinyinIME inputService) {
        goldRelayout = (GoldCoinContainer) CandidateViewManager.getInstance().createCandidateView(inputService.getLayoutInflater(), CandidateViewManager.TYPE_GOLD);
        goldRelayout.initControl();
        goldRelayout.setIMEService(inputService);
        return goldRelayout;
    }

    /**
     * Does nothing when no container exists yet.
     */
    @Override
    public void unRegisterEventBus() {
        if (goldRelayout != null) {
            goldRelayout.unRegisterEventBus();
        }
    }

    @Override
    public void setVisibility(int state) {
        if (goldRelayout != null) {
            goldRelayout.setVisibility(state);
        }
    }

    @Override
    public void giveTwoGold() {
        if (goldRelayout != null) {
            goldRelayout.giveTwoGold();
        }
    }

    /**
     * False both when no container exists and when the container reports it is not shown.
     */
    @Override
    public boolean isShown() {
        if (goldRelayout != null) {
            return goldRelayout.isShown();
        }
        return false;
    }

    @Override
    public void isShowFullGoldPopTip() {
        if (goldRelayout != null) {
            goldRelayout.isShowFullGoldPopTip();
        }
    }

    @Override
    public void fullGold() {
        if (goldRelayout != null) {
            goldRelayout.fullGold();
        }
    }

    @Override
    public void setCoinDoubleLabel() {
        if (goldRelayout != null) {
            goldRelayout.setCoinDoubleLabel();
        }
    }

    @Override
    public void refreshGoldBoxStatus() {
        if (goldRelayout != null) {
            goldRelayout.refreshGoldBoxStatus();
        }
    }

    @Override
    public void hideRedPacket() {
        if (goldRelayout != null) {
            goldRelayout.hideRedPacket();
        }
    }

    @Override
    public void displayRedPacket() {

    }

    @Override
    public void updateProgress(int num) {
        if (goldRelayout != null) {
            goldRelayout.updateProgress(num);
        }
    }

    @Override
    public void setGoldStatus(SparkButton sb) {
        if (goldRelayout != null) {
            goldRelayout.setGoldStatus(sb);
        }
    }

    /**
     * Reads the container's public field isShowLookGoldGuide directly; with no container this is
     * false.
     */
    @Override
    public boolean isShowLookGoldAmountGuide() {
        if (goldRelayout != null) {
            return goldRelayout.isShowLookGoldGuide;
        }
        return false;
    }

    /**
     * The flag is written to the current container only, so a value set before getGoldContainer is
     * dropped rather than kept for a later container.
     */
    @Override
    public void setLookGoldAmountGuideFlag(boolean flag) {
        if (goldRelayout != null) {
            goldRelayout.isShowLookGoldGuide = flag;
        }
    }

    @Override
    public void showLookGoldGuide(ILookGoldAmountEvent event) {
        if (goldRelayout != null) {
            goldRelayout.showLookGoldGuide(event);
        }
    }

    @Override
    public void showTaskView() {
        if (goldRelayout != null) {
            goldRelayout.showTaskView();
        }
    }

    /**
     * Same pattern as the look-amount flag, using the isShowGetThreeGoldGuide field.
     */
    @Override
    public boolean isShowGetThreeGuide() {
        if (goldRelayout != null) {
            return goldRelayout.isShowGetThreeGoldGuide;
        }
        return false;
    }

    /**
     * Ignored until a container exists, like the other flag setter.
     */
    @Override
    public void setShowGetThreeGuideFlag(boolean flag) {
        if (goldRelayout != null) {
            goldRelayout.isShowGetThreeGoldGuide = flag;
        }
    }

    @Override
    public void showGetThreeGoldGuide(IGetThreeGoldEvent event) {
        if (goldRelayout != null) {
            goldRelayout.showGetThreeGoldGuide(event);
        }
    }

    /**
     * Passes the value through to the container's isShowCoinProgress, which has a shorter name
     * than this method.
     */
    @Override
    public void isShowCoinProgressWidget(boolean isShow) {
        if (goldRelayout != null) {
            goldRelayout.isShowCoinProgress(isShow);
        }
    }

    @Override
    public void isShowing(boolean isShowing) {
        if (goldRelayout != null) {
            goldRelayout.isShowing(isShowing);
        }
    }
}
