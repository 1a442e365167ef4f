package com.qualavel.client.pinyin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.hw.PaintView;
import com.qualavel.client.pinyin.symbolkb.SymbolKBHelper;
import com.qualavel.client.pinyin.t9.SyllableAdapter;
import com.qualavel.client.pinyin.t9.T9InputHelper;

import java.util.List;

import common.support.helper.SoundVibratiManger;

/**
 * The soft keyboard area of the input view (R.layout.skb_container): the keyboard of the current
 * input mode (a SoftKeyboardView of the mode's keyboard XML), the list column at its left (T9
 * syllables or punctuation) and, for handwriting, the writing pad. A released key is sent to the
 * service (PinyinIME.responseSoftKeyEvent); keys marked repeat (delete) repeat while held. Each
 * key press clicks and vibrates as the settings say and counts for the coin ring.
 */
public class SkbContainer extends RelativeLayout {
    private static final long REPEAT_START_MS = 400;
    private static final long REPEAT_MS = 60;

    /** The keyboard XML shown. */
    public int mSkbLayout;
    public SoftKeyboardView mSkv;
    /** The key pressed last (kept after it is released). */
    public SoftKey mSoftKeyDown;

    private PinyinIME mService;
    private InputModeSwitcher mInputModeSwitcher;
    private RecyclerView mLeftList;
    private SyllableAdapter mSyllableAdapter;
    private PaintView mPaintView;
    private SoftKeyboard mSoftKeyboard;
    private int mShownMode;
    private boolean mGameKeyboard;
    private boolean mCandidateMode;
    private final Handler mRepeatHandler = new Handler(Looper.getMainLooper());
    private Runnable mRepeat;
    private boolean mRepeated;

    public SkbContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSkv = findViewById(R.id.skb_view);
        mLeftList = findViewById(R.id.skb_left_list);
        mPaintView = findViewById(R.id.skb_paint_view);
        mLeftList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setService(PinyinIME service, ChoiceNotifier choiceNotifier, T9InputHelper t9InputHelper) {
        mService = service;
        mSyllableAdapter = new SyllableAdapter(service);
        mSyllableAdapter.setLeftViewListener(new SyllableAdapter.LeftViewListener() {
            @Override
            public void onItemClick(int position, String text, boolean isSymbol) {
                mService.syllableItemClick(position, text, isSymbol, null);
            }

            @Override
            public boolean onItemTouch(int position, String text, MotionEvent event) {
                return false;
            }
        });
        mLeftList.setAdapter(mSyllableAdapter);
    }

    public void setInputModeSwitcher(InputModeSwitcher inputModeSwitcher) {
        mInputModeSwitcher = inputModeSwitcher;
        SymbolKBHelper.getInstance().attach(this, inputModeSwitcher);
    }

    public int getSkbLayout() {
        return mSkbLayout;
    }

    public SoftKey getSoftKeyDown() {
        return mSoftKeyDown;
    }

    public boolean isCurrentSkbSticky() {
        return mSoftKeyboard == null || mSoftKeyboard.isSticky();
    }

    public void updateInputMode() {
        updateInputMode(false);
    }

    /**
     * Shows the keyboard of the current input mode; reload builds it again even when the
     * keyboard XML did not change (the case or the keys' labels changed).
     */
    public void updateInputMode(boolean reload) {
        if (mInputModeSwitcher == null) {
            return;
        }
        int skbLayout = mInputModeSwitcher.getSkbLayout();
        int mode = mInputModeSwitcher.getInputMode();
        if (reload || mSoftKeyboard == null || skbLayout != mSkbLayout || mode != mShownMode) {
            mSkbLayout = skbLayout;
            mShownMode = mode;
            mSoftKeyboard = SoftKeyboard.load(getContext(), skbLayout);
            mSkv.setSoftKeyboard(mSoftKeyboard, mode, this);
            boolean hasLeft = mSoftKeyboard.getLeftColumn() > 0;
            mLeftList.setVisibility(hasLeft ? VISIBLE : GONE);
            if (hasLeft && mSyllableAdapter != null) {
                mSyllableAdapter.clearData();
            }
            mPaintView.setVisibility(mSoftKeyboard.getPaintArea() != null ? VISIBLE : GONE);
        }
        updateLabels();
        refreshKeyboardView();
    }

    private void updateLabels() {
        if (mSoftKeyboard != null) {
            mSkv.updateLabels(mInputModeSwitcher.isEnglishUpperCaseWithSkb(), mInputModeSwitcher.getEnterLabel(),
                    mCandidateMode ? "选定" : "空格");
        }
    }

    /** Sizes the keyboard, its list column and its writing pad for the current environment. */
    public void refreshKeyboardView() {
        if (mSoftKeyboard == null) {
            return;
        }
        Environment env = Environment.getInstance();
        int width = env.getSkbWidth();
        int height = env.getSkbHeight(mSkbLayout);
        LayoutParams skvParams = (LayoutParams) mSkv.getLayoutParams();
        skvParams.width = width;
        skvParams.height = height;
        mSkv.setLayoutParams(skvParams);
        mSoftKeyboard.layout(width, height);
        LayoutParams listParams = (LayoutParams) mLeftList.getLayoutParams();
        listParams.width = (int) (width * mSoftKeyboard.getLeftColumn());
        listParams.height = mSoftKeyboard.getLeftColumnHeight();
        mLeftList.setLayoutParams(listParams);
        if (mSyllableAdapter != null) {
            mSyllableAdapter.setGameKeyboard(mGameKeyboard);
        }
        float[] paint = mSoftKeyboard.getPaintArea();
        if (paint != null) {
            LayoutParams paintParams = (LayoutParams) mPaintView.getLayoutParams();
            paintParams.leftMargin = (int) (width * paint[0]);
            paintParams.topMargin = (int) (height * paint[1]);
            paintParams.width = (int) (width * (paint[2] - paint[0]));
            paintParams.height = (int) (height * (paint[3] - paint[1]));
            mPaintView.setLayoutParams(paintParams);
            if (mService != null) {
                mPaintView.init(paintParams.width, paintParams.height, mService);
            }
        }
        requestLayout();
    }

    /** The keyboard is drawn for the game window (smaller keys and list). */
    public void setGameKeyboard(boolean gameKeyboard) {
        mGameKeyboard = gameKeyboard;
    }

    /** While candidates show, the space key chooses the first one. */
    public void toggleCandidateMode(boolean candidatesShown) {
        if (mCandidateMode != candidatesShown) {
            mCandidateMode = candidatesShown;
            updateLabels();
        }
    }

    public void setLeftSkbDatas(List<String> syllables) {
        if (mSyllableAdapter != null) {
            mSyllableAdapter.setSyllableList(syllables);
            mLeftList.scrollToPosition(0);
        }
    }

    public void clearLeftDatas() {
        if (mSyllableAdapter != null) {
            mSyllableAdapter.clearData();
        }
    }

    public void resetPainView() {
        mPaintView.removeTouchTimer();
    }

    /** Lets go of every key; the keyboard is read again from its XML at the next update. */
    public void resetSoftkeybordView() {
        stopRepeat();
        mSkv.clearPressed();
        mSoftKeyboard = null;
    }

    /** Back on the soft keyboard leaves the symbol and number keyboards. */
    public boolean handleBack(boolean realAction) {
        dismissPopups();
        int layout = mInputModeSwitcher.getInputMode() & 0xf0000000;
        if (layout == 0x20000000 || layout == 0x50000000) {
            if (realAction) {
                mInputModeSwitcher.requestBackToPreviousSkb();
                updateInputMode();
            }
            return true;
        }
        return false;
    }

    /** Ends a key held down (its repeat and its pressed look). */
    public void dismissPopups() {
        stopRepeat();
        mSkv.clearPressed();
    }

    /** Voice typing runs while a key is held: it ends with the key. */
    public void baiduVoiceRelease() {
        stopRepeat();
    }

    /** height: the new height of the keyboard and the candidate bar together, in pixels. */
    public void changeKeyboardHeight(int height) {
        Environment env = Environment.getInstance();
        float scale = env.isPortrait() ? Settings.getPortraitScale() : env.getLandscapeScale();
        float unscaled = env.getSkbHeight(mSkbLayout) / (scale > 0 ? scale : 1f);
        if (unscaled > 0) {
            env.changeKeyboardHeight((height - env.getHeightForCandidates()) / unscaled);
            refreshKeyboardView();
        }
    }

    public void changeHeightToDefault() {
        Environment.getInstance().changeKeyHeightToDefault();
        refreshKeyboardView();
    }

    /** A touch on a key view: pressed on down, sent to the service on up inside the key. */
    boolean onKeyTouch(SoftKey key, View keyView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                keyView.setPressed(true);
                key.pressX = (int) event.getX() + key.mLeft;
                key.pressY = (int) event.getY() + key.mTop;
                key.pressTime = event.getEventTime();
                mSoftKeyDown = key;
                feedback();
                if (key.repeat) {
                    startRepeat(key);
                }
                return true;
            case MotionEvent.ACTION_UP:
                keyView.setPressed(false);
                boolean repeated = stopRepeat();
                boolean inside = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() < keyView.getWidth() && event.getY() < keyView.getHeight();
                if (inside && !repeated) {
                    sendKey(key);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                keyView.setPressed(false);
                stopRepeat();
                return true;
            default:
                return true;
        }
    }

    private void sendKey(SoftKey key) {
        if (mService == null) {
            return;
        }
        mService.responseSoftKeyEvent(key);
        if (mService.goldService != null && (key.isKeyCodeKey() || key.isUniStrKey())) {
            mService.goldService.updateProgress(0);
        }
    }

    private void feedback() {
        if (Settings.getSetting("Sound")) {
            SoundVibratiManger.getInstance().playSoundKey();
        }
        if (Settings.getSetting("Vibrate")) {
            SoundVibratiManger.getInstance().openVibrator();
        }
    }

    private void startRepeat(SoftKey key) {
        stopRepeat();
        mRepeated = false;
        mRepeat = new Runnable() {
            @Override
            public void run() {
                mRepeated = true;
                sendKey(key);
                mRepeatHandler.postDelayed(this, REPEAT_MS);
            }
        };
        mRepeatHandler.postDelayed(mRepeat, REPEAT_START_MS);
    }

    /** Stops a repeating key; true when it had repeated already. */
    private boolean stopRepeat() {
        if (mRepeat == null) {
            return false;
        }
        mRepeatHandler.removeCallbacks(mRepeat);
        mRepeat = null;
        return mRepeated;
    }
}
