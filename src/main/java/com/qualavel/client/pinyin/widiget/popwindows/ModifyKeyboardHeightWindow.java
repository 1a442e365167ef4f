/*
 * Shows a popup over the keyboard area in which the user drags a handle, or the top strip of a
 * gray box, to change the keyboard height. initView builds the views and touch handlers.
 * setPinYinKeyboard must supply the PinyinIME before the posted sizing runnable runs, because that
 * runnable and every height change go through it. During a drag, changeHeight clamps the finger
 * position to fractions of the display height and resizes only the gray box, keeping the value in
 * mCurHeight; on release, updateKeyboardHeight hands that height to the IME. Revert restores the
 * IME's default height, and the window closes on complete, on a tap on the root layout or when the
 * soft keyboard hides, reporting count events along the way.
 */
package com.qualavel.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.KeyBoardMode;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.PinyinIME;

import common.support.base.BasePopupWindow;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.utils.CountUtil;
import common.support.utils.DigitalUtils;
import common.support.utils.DisplayUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:修改键盘高度
 */

public class ModifyKeyboardHeightWindow extends BasePopupWindow {
    /**
     * Keyboard heights as fractions of display height. The MAX/MIN pairs bound a drag in
     * changeHeight for each orientation, and getDefaultScale picks among the DEFAULT values by
     * handwriting mode and orientation. The landscape minimum equals the landscape default.
     */
    public static final float DEFAULT_SCALE_PORTRAIT = 0.4243f;
    public static final float DEFAULT_SCALE_LANDSCAPE = 0.576f;
    public static final float DEFAULT_SCALE_HANDWRITE_LANDSCAPE = 0.6595f;
    public static final float DEFAULT_SCALE_HANDWRITE_PORTRAIT = 0.4859f;
    public static final float MAX_SCALE_LANDSCAPE = 0.746f;
    public static final float MIN_SCALE_LANDSCAPE = 0.576f;
    public static final float MAX_SCALE_PORTRAIT = 0.590f;
    public static final float MIN_SCALE_PORTRAIT = 0.368f;

    private ViewGroup rootView;
    private ConstraintLayout clBg;
    /**
     * Touch y inside the gray box at ACTION_DOWN; only the top TOGGLE_DRAG_DISTANCE pixels start a
     * drag there.
     */
    private float mDownY;
    /**
     * Raw y of the previous touch event, used for the MIN_MOVE_DISTANCE threshold.
     */
    private float mPrevY = 0f;
    /**
     * Gray box height set by the current drag or by a revert; it is committed to the IME on
     * release.
     */
    private int mCurHeight = 0;
    private PinyinIME mPinyinService;
    /**
     * True from a drag-starting ACTION_DOWN until ACTION_UP; moves are ignored while it is false.
     */
    private boolean toggleDrag = false;
    private ImageView imgDragTopDown;
    private ImageView imgDragTopUp;
    /**
     * Set once a move passes the threshold, and ACTION_UP commits a height only then.
     */
    private boolean isDraged = false;
    private ImageView imgRt;
    private ImageView imgLb;
    private ImageView imgRb;
    private ImageView imgDragBottomUp;
    private ImageView imgDragBottomDown;
    private TextView txtRevert;
    /**
     * Pixel thresholds: a move under 2 px from the previous event is ignored, and on the gray box
     * only touches within 50 px of its top begin a drag.
     */
    private static final float MIN_MOVE_DISTANCE = 2;
    private static final float TOGGLE_DRAG_DISTANCE = 50;
    private ImageView imgLt;
    private Context mContext;

    public ModifyKeyboardHeightWindow(Context context) {
        super(context);
        mContext = context;
        initPop();
        initView();
        EventBus.getDefault().register(this);
        // On dismiss, the EventBus registration made above ends and a close count event is sent.
        setOnDismissListener(() -> {
            EventBus.getDefault().unregister(ModifyKeyboardHeightWindow.this);
            countEvent(41, 366);
        });
    }

    /**
     * Must be called before the sizing runnable posted in initView runs, since that runnable reads
     * mSkbContainer from this service.
     */
    public void setPinYinKeyboard(PinyinIME pinyinService) {
        mPinyinService = pinyinService;
    }

    public void setSize(int height, int width) {
        setHeight(height);
        setWidth(width);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_midify_keyboard_height, null);
        setContentView(view);
        clBg = (ConstraintLayout) view.findViewById(R.id.bg_gray);
        view.findViewById(R.id.btn_complete).setOnClickListener(v -> {
            countEvent(41, 363);
            if (isShowing()) {
                dismiss();
            }
        });
        txtRevert = (TextView) view.findViewById(R.id.btn_revert);
        txtRevert.setOnClickListener(v -> {
            countEvent(41, 364);
            changeToDefault();
            txtRevert.setEnabled(false);
        });
        rootView = (ViewGroup) view.findViewById(R.id.ll_bg);
        // Taps on the root layout that no child handles close the window.
        rootView.setOnClickListener(v -> dismiss());
        // Posted so it runs after construction; it sizes the gray box to the IME's input area plus
        // candidate bar height, the same sum changeToDefault uses.
        clBg.post(() -> {
            ViewGroup.LayoutParams params = clBg.getLayoutParams();
            int height = Environment.getInstance().getInputAreaHeight(mPinyinService.mSkbContainer.getSkbLayout())
                    + Environment.getInstance().getHeightForCandidates();
            params.height = height;
            clBg.setLayoutParams(params);
        });
        view.bringToFront();
        imgDragTopUp = view.findViewById(R.id.img_top_drag_up);
        imgDragTopDown = view.findViewById(R.id.img_top_drag_down);
        // The arrow handles always start a drag, while the gray box only starts one near its top
        // (see getTouchListener).
        imgDragTopUp.setOnTouchListener(getTouchListener(false));
        imgDragTopDown.setOnTouchListener(getTouchListener(false));
        clBg.setOnTouchListener(getTouchListener(true));
        imgLt = view.findViewById(R.id.img_tl);
        imgRt = view.findViewById(R.id.img_tr);
        imgLb = view.findViewById(R.id.img_bl);
        imgRb = view.findViewById(R.id.img_br);
        imgDragBottomUp = view.findViewById(R.id.img_bottom_drag_up);
        imgDragBottomDown = view.findViewById(R.id.img_bottom_drag_down);
        rootView.postDelayed(() -> {
            rootView.setVisibility(View.VISIBLE);
        }, 200);
    }

    /**
     * Adds a direction parameter, "0" for portrait and "1" for landscape, to each count event.
     */
    private void countEvent(int categroyId, int entity) {
        HashMap<String, String> extParams = new HashMap<>();
        boolean isPortrait = DisplayUtil.isPortrait(mContext);
        extParams.put("direction", isPortrait ? "0" : "1");
        CountUtil.doClick(mContext, categroyId, entity, extParams);
    }

    /**
     * Shared drag logic for the handles and the gray box. ACTION_DOWN returns toggleDrag, so a
     * touch on the gray box below its top 50 px is not claimed and no moves follow. Each
     * ACTION_MOVE more than 2 px from the previous raw y resizes through changeHeight. ACTION_UP
     * after a real drag hides the corner icons, shows both top arrows and commits mCurHeight, and
     * both flags are cleared either way.
     */
    private View.OnTouchListener getTouchListener(boolean isBackground) {
        return (v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mPrevY = event.getRawY();
                    if (isBackground) {
                        // getY is relative to the touched view, so this measures the distance from
                        // the gray box's top edge.
                        mDownY = (int) event.getY();
                        if (mDownY <= TOGGLE_DRAG_DISTANCE) {
                            //点击范围正确
                            switchIconShow(View.VISIBLE);
                            toggleDrag = true;
                        }
                    } else {
                        switchIconShow(View.VISIBLE);
                        toggleDrag = true;
                    }
                    return toggleDrag;
                case MotionEvent.ACTION_UP:
                    if (isDraged) {
                        switchIconShow(View.GONE);
                        // changeHeight may have hidden an arrow at a limit, so both arrows come
                        // back after release.
                        imgDragTopDown.setVisibility(View.VISIBLE);
                        imgDragTopUp.setVisibility(View.VISIBLE);
                        updateKeyboardHeight();
                    }
                    toggleDrag = false;
                    isDraged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) event.getRawY();
                    if (Math.abs(mPrevY - moveY) > MIN_MOVE_DISTANCE && toggleDrag) {
                        changeHeight(event);
                        isDraged = true;
                    }
                    // Updated on every move, so the threshold applies to each step since the last
                    // event, not to the distance since ACTION_DOWN.
                    mPrevY = event.getRawY();
                    return isDraged;
            }
            return false;
        };
    }

    /**
     * Asks the IME to reset its height, then resizes the gray box to the recomputed input area
     * plus candidates height and records that in mCurHeight. Does nothing before
     * setPinYinKeyboard.
     */
    private void changeToDefault() {
        if (mPinyinService != null) {
            mPinyinService.changHeightToDefault();
            int newHeight = Environment.getInstance().getInputAreaHeight(mPinyinService.mSkbContainer.getSkbLayout())
                    + Environment.getInstance().getHeightForCandidates();
            ViewGroup.LayoutParams params = clBg.getLayoutParams();
            params.height = newHeight;
            clBg.setLayoutParams(params);
            mCurHeight = newHeight;
        }
    }

    /**
     * Picks the default fraction by handwriting mode and orientation; handwriting in portrait, for
     * example, gives 0.4859.
     */
    private float getDefaultScale() {
        float curScale;
        if (isHandWriteMode()) {
            curScale = DisplayUtil.isPortrait(mContext) ? DEFAULT_SCALE_HANDWRITE_PORTRAIT : DEFAULT_SCALE_HANDWRITE_LANDSCAPE;
        } else {
            curScale = DisplayUtil.isPortrait(mContext) ? DEFAULT_SCALE_PORTRAIT : DEFAULT_SCALE_LANDSCAPE;
        }
        return curScale;
    }

    private boolean isHandWriteMode() {
        int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(mPinyinService);
        // 3: handwriting keyboard mode
        return keyBoardMode == KeyBoardMode.HW_KEYBOARD_MODE;
    }

    /**
     * Shows or hides the four corner icons together; they are visible while a drag is under way.
     */
    private void switchIconShow(int visibility) {
        imgLt.setVisibility(visibility);
        imgRt.setVisibility(visibility);
        imgLb.setVisibility(visibility);
        imgRb.setVisibility(visibility);
    }

    /**
     * Commits the height from the last drag to the IME and re-enables revert, which disables
     * itself after use.
     */
    private void updateKeyboardHeight() {
        mPinyinService.changeHeight(mCurHeight);
        countEvent(41, 365);
        txtRevert.setEnabled(true);
    }

    /**
     * The height is the distance from the finger's raw y to the bottom of the display, clamped
     * between the min and max fractions of the display height. With a 2000 px portrait display the
     * limits are about 736 and 1180 px, so a finger at y 700 gives 1300, which is clamped to 1180
     * with the up arrow hidden. At each limit, the arrow pointing further is hidden.
     */
    private void changeHeight(MotionEvent event) {
        Point point = DisplayUtil.getDisplaySize(mContext);
        if (null != point) {
            int height = (int) (point.y - event.getRawY());
            float maxScale = DisplayUtil.isPortrait(mContext) ? MAX_SCALE_PORTRAIT : MAX_SCALE_LANDSCAPE;
            float minScale = DisplayUtil.isPortrait(mContext) ? MIN_SCALE_PORTRAIT : MIN_SCALE_LANDSCAPE;
            int maxHeight = (int) DigitalUtils.getMultiplicationDigital(point.y, maxScale);
            int minHeight = (int) DigitalUtils.getMultiplicationDigital(point.y, minScale);
            if (height >= maxHeight) {
                height = maxHeight;
                imgDragTopUp.setVisibility(View.GONE);
            } else {
                imgDragTopUp.setVisibility(View.VISIBLE);
            }
            if (height <= minHeight) {
                height = minHeight;
                imgDragTopDown.setVisibility(View.GONE);
            } else {
                imgDragTopDown.setVisibility(View.VISIBLE);
            }
            if (height <= maxHeight && height >= minHeight) {
                // In landscape, reaching the minimum, which equals the landscape default, resets
                // the keyboard to its default height at once instead of only resizing the box.
                if (!DisplayUtil.isPortrait(mContext) && height == minHeight) {
                    changeToDefault();
                    return;
                }
                ViewGroup.LayoutParams params = clBg.getLayoutParams();
                params.height = height;
                clBg.setLayoutParams(params);
                mCurHeight = height;
            }
        }
    }

    /**
     * Outside touches are delivered, the window never takes focus, it may extend past the screen
     * bounds, and its background is transparent.
     */
    private void initPop() {
        setOutsideTouchable(true);
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * From API 21, sets PopupWindow's private mLayoutInScreen field through reflection; any
     * failure is printed and leaves the window unchanged.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main-thread EventBus handler that closes the window when the event reports the soft keyboard
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        if (!event.isShow) {
            dismiss();
        }
    }

}
