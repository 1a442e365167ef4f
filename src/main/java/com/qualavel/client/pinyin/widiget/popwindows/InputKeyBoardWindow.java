/*
 * Builds a full-width keyboard-selection popup as tall as the input area, holding a four-column
 * grid of keyboard modes. The grid's adapter is created by refresh, which must run before the list
 * shows anything, and it is rebuilt whenever the game-keyboard flag changes. Picking a mode saves
 * it through KeyboardManager, switches the IME's input mode and skin container, passes the
 * matching mode number to PinyinCore, logs the click and dismisses the window shortly afterwards.
 */
package com.qualavel.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.LogInputUtil;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.inputmode.InputModeAdapter;
import com.qualavel.client.pinyin.inputmode.InputModeData;
import com.qualavel.client.pinyin.inputmode.ModeItem;

import common.support.utils.CountUtil;
import common.support.widget.KeyboardWindow;

import java.util.ArrayList;
import java.util.List;

public class InputKeyBoardWindow extends KeyboardWindow {
    private RecyclerView inputModeRv;
    InputModeAdapter inputModeAdapter;

    private PinyinIME mIme;

    public InputKeyBoardWindow(Context context, PinyinIME mIme) {
        this.mIme = mIme;
        init(context);
    }

    private void init(Context context) {
        try {
            //宽度取屏幕宽度
            setWidth(Environment.getInstance().getScreenWidth());
            // The height comes from the current skin layout, so the popup covers the same area as
            // the keyboard.
            setHeight(Environment.getInstance().getInputAreaHeight(mIme.mSkbContainer.getSkbLayout()));
            contentView = initKBMode();
        } catch (Exception e){}
    }

    private View initKBMode() {
        RelativeLayout root = (RelativeLayout) mIme.getLayoutInflater().inflate(R.layout.input_pop_keyboard_mode, null);

        TextView title = root.findViewById(R.id.sk_pop_window_tool_bar_title);
        title.setText("键盘选择");

        View space = root.findViewById(R.id.sk_pop_window_tool_bar);
        // Returning true consumes every touch on the tool bar strip, so those touches are not
        // passed on.
        space.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        View closeBtn = root.findViewById(R.id.sk_pop_window_tool_bar_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        inputModeRv = root.findViewById(R.id.inputModeRv);
        // No adapter is attached here; refresh supplies it.
        GridLayoutManager layoutManager = new GridLayoutManager(mIme, 4);
        inputModeRv.setLayoutManager(layoutManager);
        return root;
    }

    private void initInputModeAdapter(boolean isGameKeyboard) {
        inputModeAdapter = new InputModeAdapter(mIme);
        inputModeAdapter.setGameKeyboard(isGameKeyboard);
        if (inputModeRv != null) {
            inputModeRv.setAdapter(inputModeAdapter);
        }

        List<ModeItem> modeItemList = new ArrayList<>();

        int currentKeyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(mIme);
        // Items are added from InputModeData indices 0, 1, 3, 2, 4, so list positions 2 and 3
        // differ from their data index; for example, position 2 shows the entry at index 3.
        modeItemList.add(getModeItem(currentKeyBoardMode, 0));
        modeItemList.add(getModeItem(currentKeyBoardMode, 1));
        modeItemList.add(getModeItem(currentKeyBoardMode, 3));

        modeItemList.add(getModeItem(currentKeyBoardMode, 2));
        modeItemList.add(getModeItem(currentKeyBoardMode, 4));

        inputModeAdapter.setDatas(modeItemList);
        inputModeAdapter.setItemClickListener((position, item) -> {
            inputModeAdapter.setCurrentSelected(position);
            // The setKeyWbChangePinyin and changeEnglishMode flags are cleared before the new mode
            // is saved and applied.
            KeyboardManager.getInstance().setKeyWbChangePinyin(false);
            KeyboardManager.getInstance().changeEnglishMode(false);
            KeyboardManager.getInstance().saveKeyBoardMode(mIme, item.getModelType());
            switchKeyBoardMode(item.getModelType());
            mIme.toolBarServiceInterface.setJianPanIconStatus(true);
            // Dismissal is posted 20 ms later, so the rest of this listener runs while the popup
            // is still open.
            new Handler().postDelayed(() -> dismiss(), 20);
            // For model types 0 and 1 the engine type is recomputed from the switcher's current
            // English state rather than the state seen when the item was built.
            if (item.getModelType() == 0) {
                item.setEngineType(mIme.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY26_ENGINETYPE");
            } else if (item.getModelType() == 1) {
                item.setEngineType(mIme.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY9_ENGINETYPE");
            }

            // Engine strings map to core modes 0 to 4. EN_ENGINETYPE matches none of them, so an
            // English pick leaves the core mode unchanged.
            if (item.getEngineType().equals("PY26_ENGINETYPE")) {
                PinyinCore.CoreSwitchKeyboardMode(0);
            } else if (item.getEngineType().equals("PY9_ENGINETYPE")) {
                PinyinCore.CoreSwitchKeyboardMode(1);
            } else if (item.getEngineType().equals("HW_ENGINETYPE")) {
                PinyinCore.CoreSwitchKeyboardMode(2);
            } else if (item.getEngineType().equals("SK_ENGINETYPE")) {
                PinyinCore.CoreSwitchKeyboardMode(3);
            } else if (item.getEngineType().equals("WB_ENGINETYPE")) {
                PinyinCore.CoreSwitchKeyboardMode(4);
            }
            new StringBuilder(">>>>").append(item.getEngineType()).append("<<<<<<<<<<<");
            // The event number is looked up by list position, not by data index.
            CountUtil.doClick(mIme, 59, InputModeData.MODE_EVENT_NO[position]);
            LogInputUtil.INSTANCE.resetLog(mIme);
        });
    }

    /**
     * Fills an item from the InputModeData arrays at index i. Indices 0 and 1 choose the English
     * or pinyin engine from the switcher's state; other indices use ENGINE_TYPE[i]. The item is
     * marked selected only when its model type equals the saved keyboard mode.
     */
    private ModeItem getModeItem(int currentKeyBoardMode, int i) {
        ModeItem modeItem = new ModeItem();
        modeItem.setIconRes(InputModeData.MODE_ICON[i]);
        modeItem.setModelName(InputModeData.MODE_NAME[i]);
        modeItem.setModelType(InputModeData.MODE_TYPE[i]);
        if (i == 0) {
            modeItem.setEngineType(mIme.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY26_ENGINETYPE");
        } else if (i == 1) {
            modeItem.setEngineType(mIme.mInputModeSwitcher.isEnglishWithSkb() ? "EN_ENGINETYPE" : "PY9_ENGINETYPE");
        } else {
            modeItem.setEngineType(InputModeData.ENGINE_TYPE[i]);
        }
        if (currentKeyBoardMode == modeItem.getModelType()) {
            modeItem.setSelected(true);
            new StringBuilder(">>>>").append(modeItem.getEngineType()).append("<<<<<<<<<<<");
        } else {
            modeItem.setSelected(false);
        }
        return modeItem;
    }

    private void switchKeyBoardMode(int currentKeyBoardMode) {
        // The switcher changes mode first, then the IME returns to idle and the skin container
        // updates for that mode.
        mIme.mInputModeSwitcher.switchKeyBoardMode(currentKeyBoardMode);
        mIme.resetToIdleState(false);
        mIme.mSkbContainer.updateInputMode();
    }

    public void refresh(boolean isGameKeyboard) {
        // A new adapter is built on the first call or when the game flag changes. Otherwise the
        // existing items, with the selection computed when they were built, are only redrawn.
        if (inputModeAdapter == null || inputModeAdapter.isGameKeyboard() != isGameKeyboard) {
            initInputModeAdapter(isGameKeyboard);
        }
        inputModeAdapter.notifyDataSetChanged();
    }
}
