/*
 * Switches the input method between a floating game keyboard and the normal full keyboard by
 * moving the input and toolbar views held by PinyinIME between two hosts. On each input start,
 * handleStartInput records whether the editor suits the game keyboard and picks the environment
 * strategy. handleStartInputView then builds whichever layout needUseGameKeyboard selects. In game
 * mode the input view sits in a PopupWindow dropped from anchorView and can be dragged by
 * gameMoveView; in full mode it goes back into viewContonal. The isGameKeyboard flag and a saved
 * skin name tie the steps together, so the game skin is loaded on entry and the earlier skin is
 * restored on exit.
 */
package com.qualavel.client.pinyin.game;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.keyborddimens.GameKeyboardUtil;

import common.support.utils.DisplayUtil;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class GameKeyboardHelper {

    private static final String TAG = "GameKeyboardHelper";

    private PinyinIME pinyinIME;
    private Environment mEnvironment;
    /**
     * True while the views are laid out for the game keyboard; switchToGameKeyboard sets it, and
     * switchToFullKeyboard or handleStartInput clear it when leaving game mode.
     */
    private boolean isGameKeyboard;

    /**
     * 当前输入框是否为游戏键盘的编辑框
     */
    private boolean isInGameKeyboardEditor;
    /**
     * Floating window that hosts inputViewContainer in game mode; it is rebuilt each time the game
     * layout is set up and set to null by handleStartInput, so most uses check it for null first.
     */
    public PopupWindow gamePopupWindow;

    public GameKeyboardHelper(PinyinIME pinyinIME, Environment environment) {
        this.pinyinIME = pinyinIME;
        this.mEnvironment = environment;
    }

    /**
     * 从游戏键盘切换到全键盘
     */
    public void toggleFullKeyboard() {
        // Does nothing unless handleStartInput or setInGameKeyboardEditor marked the current
        // editor as a game keyboard editor.
        if (isInGameKeyboardEditor) {
            mEnvironment.switchToFullStrategy();
            if (gamePopupWindow != null && gamePopupWindow.isShowing()) {
                gamePopupWindow.dismiss();
            }
            switchToFullKeyboard();
            // Runs after the views are swapped so that the fullscreen decision is made against the
            // restored full layout.
            pinyinIME.updateFullscreenMode();
        }
    }

    public void toggleGameKeyboard() {
        if (isInGameKeyboardEditor) {
            mEnvironment.switchToGameStrategy();
            // Rather than rebuilding in place, this hides the input window and reshows it 150 ms
            // later through the anchor view's queue, after the game strategy has been set.
            pinyinIME.requestHideSelf(0);
            //隐藏后延迟重新显示
            pinyinIME.anchorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinyinIME.showWindow(true);
                }
            }, 150);
        }
    }

    private void switchToFullKeyboard() {
        // Teardown runs when either the local flag or GameKeyboardUtil reports game mode, so a
        // mismatch between the two still restores the full layout.
        if (isGameKeyboard || GameKeyboardUtil.isInGameKeyboard()) {
            isGameKeyboard = false;
            // The input view may still be the popup's content, and Android lets a view have only
            // one parent, so it is removed before being added to viewContonal.
            if (pinyinIME.inputViewContainer.getParent() != null) {
                ((ViewGroup) pinyinIME.inputViewContainer.getParent()).removeView(pinyinIME.inputViewContainer);
            }
            detachFromParent(pinyinIME.qmimeToolBarContainer);
            pinyinIME.qmimeToolBarContainer = pinyinIME.toolBarServiceInterface.initToolBar(pinyinIME, pinyinIME.mChoiceNotifier);

            // The new toolbar is detached again in case it already has a parent, since addView
            // would fail on a view that has one.
            detachFromParent(pinyinIME.qmimeToolBarContainer);
            pinyinIME.candidatesAreaFrame.addView(pinyinIME.qmimeToolBarContainer);
            pinyinIME.mSkbContainer.setGameKeyboard(false);
            pinyinIME.mSkbContainer.refreshKeyboardView();
            changeToPreviousSkin();
            ((ViewGroup) pinyinIME.viewContonal).addView(pinyinIME.inputViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The anchor and drag handle only serve the game popup, so both are hidden in the full
            // layout.
            pinyinIME.anchorView.setVisibility(View.GONE);
            pinyinIME.gameMoveView.setVisibility(View.GONE);
        }
        // The popup is dismissed even when no teardown ran above.
        if (gamePopupWindow != null && gamePopupWindow.isShowing()) {
            gamePopupWindow.dismiss();
        }
    }

    private void switchToGameKeyboard() {
        // If the game layout is already in place, only the popup is shown again after 100 ms;
        // otherwise the whole game layout is built below.
        if (isGameKeyboard && GameKeyboardUtil.isInGameKeyboard()) {
            //有延迟时间
            pinyinIME.anchorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGamePopupWindow(gamePopupWindow, pinyinIME.anchorView);
                }
            }, 100);
        } else {
            isGameKeyboard = true;
            if (gamePopupWindow != null && gamePopupWindow.isShowing()) {
                gamePopupWindow.dismiss();
            }
            // Any old popup is dismissed first so it does not stay on screen once this new one
            // replaces it.
            createGamePopupWindow();
            if (pinyinIME.inputViewContainer.getParent() != null) {
                ((ViewGroup) pinyinIME.inputViewContainer.getParent()).removeView(pinyinIME.inputViewContainer);
            }
            detachFromParent(pinyinIME.qmimeToolBarContainer);
            pinyinIME.qmimeToolBarContainer = pinyinIME.toolBarServiceInterface.initGameToolBar(pinyinIME, pinyinIME.mChoiceNotifier);
            detachFromParent(pinyinIME.qmimeToolBarContainer);
            pinyinIME.candidatesAreaFrame.addView(pinyinIME.qmimeToolBarContainer);

            pinyinIME.mSkbContainer.setGameKeyboard(true);
            pinyinIME.mSkbContainer.refreshKeyboardView();
            changeToGameSkin();

            // The popup size comes from GameKeyboardUtil, and its content is the input view
            // detached just above.
            gamePopupWindow.setContentView(pinyinIME.inputViewContainer);
            gamePopupWindow.setWidth(GameKeyboardUtil.KEYBOARD_WIDTH);
            gamePopupWindow.setHeight(GameKeyboardUtil.KEYBOARD_WINDOW_HEIGHT);
            pinyinIME.gameMoveView.setVisibility(View.VISIBLE);
            pinyinIME.anchorView.setVisibility(View.VISIBLE);
            pinyinIME.gameMoveView.setOnTouchListener(new View.OnTouchListener() {
                // touchSlop is the system's minimum distance before movement counts as a drag;
                // lastX and lastY hold the raw screen point of the last applied move.
                int touchSlop = ViewConfiguration.get(pinyinIME).getScaledTouchSlop();
                float lastX = 0f;
                float lastY = 0f;
                boolean isDragging = false;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        lastX = motionEvent.getRawX();
                        lastY = motionEvent.getRawY();
                        isDragging = false;
                        return true;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        float dx = motionEvent.getRawX() - lastX;
                        float dy = motionEvent.getRawY() - lastY;
                        // While a move stays within the slop on both axes, lastX and lastY are not
                        // updated, so small moves add up. Example: with a slop of 8, two 5 px
                        // moves give dx 10 on the second event and the window shifts by 10.
                        if (Math.abs(dx) > touchSlop
                                || Math.abs(dy) > touchSlop) {
                            // On M and later the window layout params are read from the content
                            // view's parent, and before M from the content view itself. Its x and
                            // y plus the delta give the new position, and the -1 width and height
                            // keep the current size.
                            View container = Build.VERSION.SDK_INT >=
                                    Build.VERSION_CODES.M ?
                                    (View)
                                            gamePopupWindow.getContentView()
                                                    .getParent() :
                                    gamePopupWindow
                                            .getContentView();

                            WindowManager.LayoutParams containerlayoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
                            // 允许窗口拖出屏幕边界
                            containerlayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                            gamePopupWindow.update(containerlayoutParams.x + (int) dx, containerlayoutParams.y + (int) dy, -1, -1);
                            lastX = motionEvent.getRawX();
                            lastY = motionEvent.getRawY();
                            isDragging = true;
                        }
                        // Once a drag has started, moves and the final ACTION_UP are consumed so
                        // the drag is not also handled as a tap; other actions are not consumed.
                        return isDragging;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        return isDragging;
                    }
                    return false;
                }
            });
            // An attached anchor shows the popup after 100 ms; otherwise it waits for the first
            // global layout and removes the listener so the popup is shown once.
            if (pinyinIME.anchorView.isAttachedToWindow()) {
                //延迟显示游戏键盘
                pinyinIME.anchorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGamePopupWindow(gamePopupWindow, pinyinIME.anchorView);
                    }
                }, 100);
            } else {
                pinyinIME.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        showGamePopupWindow(gamePopupWindow, pinyinIME.anchorView);
                        pinyinIME.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    private void showGamePopupWindow(PopupWindow gamePopupWindow, View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Example: a screen 1080 wide with a keyboard 600 wide gives half 540, which is below 600,
        // so x becomes 1080 - 600 = 480.
        int x = mEnvironment.getScreenWidth() / 2;
        if (mEnvironment.getScreenWidth() / 2 < GameKeyboardUtil.KEYBOARD_WIDTH) {
            x = mEnvironment.getScreenWidth() - GameKeyboardUtil.KEYBOARD_WIDTH;
        }
        // Example: screen height 2340, anchor top 2200, window height 500 and 34 dp equal to 102
        // px give y = 2340 - 2200 - 500 - 102 = -462, which lifts the popup above the anchor.
        int y = mEnvironment.getScreenHeight() - location[1] - GameKeyboardUtil.KEYBOARD_WINDOW_HEIGHT - DisplayUtil.dp2px(34.0F);
        if (gamePopupWindow != null) {
            gamePopupWindow.showAsDropDown(anchorView, x, y);
        }
    }


    private void changeToGameSkin() {
        // The current skin name is saved before the built-in game skin loads, so
        // changeToPreviousSkin can restore it later.
        SkinPreference.getInstance().setGamePreviousSkinName(SkinPreference.getInstance().getSkinName());
        SkinCompatManager.getInstance().loadSkin("game", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
    }

    private void changeToPreviousSkin() {
        String previousSkinName = SkinPreference.getInstance().getGamePreviousSkinName();
        int strategy;
        // An empty saved name uses the none strategy, "night" uses the built-in strategy, and any
        // other name uses Integer.MAX_VALUE as the strategy.
        strategy = TextUtils.isEmpty(previousSkinName) ? SkinCompatManager.SKIN_LOADER_STRATEGY_NONE
                : ("night".equals(previousSkinName) ? SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN : Integer.MAX_VALUE);
        SkinCompatManager.getInstance().loadSkin(previousSkinName, strategy);
    }

    private void createGamePopupWindow() {
        gamePopupWindow = new PopupWindow(pinyinIME);
        gamePopupWindow.setContentView(pinyinIME.inputViewContainer);
        gamePopupWindow.setBackgroundDrawable(null);
    }

    /**
     * 是否使用游戏键盘
     * @return true:使用；false：不使用
     */
    public boolean needUseGameKeyboard() {
        // True only when the editor qualifies and the game keyboard is enabled in Settings.
        return isInGameKeyboardEditor && Settings.isEnableGameKeyboard();
    }

    /**
     * Null views, and views whose parent is not a ViewGroup, are left as they are.
     */
    private void detachFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public boolean isGameKeyboard() {
        return isGameKeyboard;
    }

    public void setIsGameKeyboard(boolean isGameKeyboard) {
        this.isGameKeyboard = isGameKeyboard;
    }

    public boolean isInGameKeyboardEditor() {
        return isInGameKeyboardEditor;
    }

    public void setInGameKeyboardEditor(boolean gameKeyboardEditor) {
        isInGameKeyboardEditor = gameKeyboardEditor;
    }

    /**
     * 根据输入框切换游戏键盘或全键盘的策略
     */
    public void handleStartInput(boolean isInGameKeyboardEditor) {
        this.isInGameKeyboardEditor = isInGameKeyboardEditor;
        if (needUseGameKeyboard()) {
            //游戏键盘
            mEnvironment.switchToGameStrategy();
        } else {
            //全键盘
            mEnvironment.switchToFullStrategy();
            // Leaving game mode here only dismisses and drops the popup and restores the skin,
            // leaving the view rebuild to handleStartInputView. Clearing isGameKeyboard makes the
            // next game entry build a new popup instead of reshowing a null one.
            if (isGameKeyboard) {
                //切换回全键盘
                if (gamePopupWindow != null && gamePopupWindow.isShowing()) {
                    gamePopupWindow.dismiss();
                }
                gamePopupWindow = null;
                changeToPreviousSkin();
                isGameKeyboard = false;
            }
        }
    }

    public void dismissGamePopupWindow() {
        if (gamePopupWindow != null && gamePopupWindow.isShowing()) {
            gamePopupWindow.dismiss();
        }
    }

    public void handleStartInputView() {
        // Relies on handleStartInput having run first, since the editor kind it recorded decides
        // which layout is built.
        if (needUseGameKeyboard()) {
            switchToGameKeyboard();
        } else {
            switchToFullKeyboard();
        }
    }
}
