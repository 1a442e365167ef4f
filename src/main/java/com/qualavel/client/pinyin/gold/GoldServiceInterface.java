/*
 * Declares the gold-coin operations the input method calls and provides EMPTY, a do-nothing
 * implementation for when the gold feature is absent. EMPTY inflates an empty layout on its first
 * getGoldContainer call and returns that same view on every later call. All its other methods
 * ignore their arguments, and each of its queries returns false. GoldServiceImp is the
 * implementation that forwards these calls to a real container.
 */
package com.qualavel.client.pinyin.gold;

import android.view.View;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.guide.IGetThreeGoldEvent;
import com.qualavel.client.pinyin.guide.ILookGoldAmountEvent;
import com.qualavel.client.pinyin.widiget.spark.SparkButton;

public interface GoldServiceInterface {

    /**
     * A single shared instance, so its cached view is shared by every caller, and the inflater of
     * the first inputService passed in decides it.
     */
    GoldServiceInterface EMPTY = new GoldServiceInterface() {
        // Cached empty view, null until the first getGoldContainer call.
        private View glodView;

        // Inflates with a null parent, so no parent layout params are applied; once the view is
        // cached, later calls ignore inputService.
        @Override
        public final View getGoldContainer(PinyinIME inputService) {
            if (glodView == null) {
                glodView = inputService.getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            }
            return glodView;
        }

        @Override
        public final void unRegisterEventBus() {

        }

        @Override
        public final void setVisibility(int state) {

        }

        @Override
        public final void giveTwoGold() {

        }

        // Always false, so callers treat the gold view as never visible.
        @Override
        public final boolean isShown() {
            return false;
        }

        @Override
        public final void isShowFullGoldPopTip() {

        }

        @Override
        public final void fullGold() {

        }

        @Override
        public final void setCoinDoubleLabel() {

        }

        @Override
        public final void refreshGoldBoxStatus() {

        }

        @Override
        public final void hideRedPacket() {

        }

        @Override
        public final void displayRedPacket() {

        }

        @Override
        public final void updateProgress(int num) {

        }

        @Override
        public final void setGoldStatus(SparkButton sb) {

        }

        // False, so the look-amount guide is never offered.
        @Override
        public final boolean isShowLookGoldAmountGuide() {
            return false;
        }

        @Override
        public final void setLookGoldAmountGuideFlag(boolean flag) {

        }

        @Override
        public final void showLookGoldGuide(ILookGoldAmountEvent event) {

        }

        @Override
        public final void showTaskView() {

        }

        // False, so the get-three guide is never offered.
        @Override
        public final boolean isShowGetThreeGuide() {
            return false;
        }

        @Override
        public final void setShowGetThreeGuideFlag(boolean flag) {

        }

        @Override
        public final void showGetThreeGoldGuide(IGetThreeGoldEvent event) {

        }

        @Override
        public final void isShowCoinProgressWidget(boolean isShow) {

        }

        @Override
        public final void isShowing(boolean isShowing) {

        }
    };

    /**
     * GoldServiceImp creates a new container on each call, while EMPTY returns its one cached
     * view.
     */
    View getGoldContainer(PinyinIME inputService);

    void unRegisterEventBus();

    void setVisibility(int state);

    void giveTwoGold();

    boolean isShown();

    void isShowFullGoldPopTip();

    void fullGold();

    void setCoinDoubleLabel();

    /**
     * 刷新金币宝箱状态
     */
    void refreshGoldBoxStatus();

    void hideRedPacket();

    void displayRedPacket();

    void updateProgress(int num);

    void setGoldStatus(SparkButton sb);

    boolean isShowLookGoldAmountGuide();

    void setLookGoldAmountGuideFlag(boolean flag);

    void showLookGoldGuide(ILookGoldAmountEvent event);

    void showTaskView();

    boolean isShowGetThreeGuide();

    void setShowGetThreeGuideFlag(boolean flag);

    void showGetThreeGoldGuide(IGetThreeGoldEvent event);

    /**
     * Although the name starts with "is", this takes the state in and returns nothing.
     */
    void isShowCoinProgressWidget(boolean isShow);

    void isShowing(boolean isShowing);

}
