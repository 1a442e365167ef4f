package com.qualavel.client.pinyin.symbolkb;

import com.qualavel.client.pinyin.InputModeSwitcher;
import com.qualavel.client.pinyin.SkbContainer;

/**
 * The symbol keyboard of the keyboard area (the input mode that the 符 key opens): it can be left
 * from outside the keyboard, and it is built again for a new skin.
 */
public class SymbolKBHelper {
    private static SymbolKBHelper instance;

    private SkbContainer skbContainer;
    private InputModeSwitcher modeSwitcher;

    public static SymbolKBHelper getInstance() {
        if (instance == null) {
            instance = new SymbolKBHelper();
        }
        return instance;
    }

    /** The keyboard area the symbol keyboard shows in (SkbContainer sets it). */
    public void attach(SkbContainer skbContainer, InputModeSwitcher modeSwitcher) {
        this.skbContainer = skbContainer;
        this.modeSwitcher = modeSwitcher;
    }

    private boolean isShowing() {
        return skbContainer != null && modeSwitcher != null
                && (modeSwitcher.getInputMode() & 0xf0000000) == 0x20000000;
    }

    /** Goes back to the keyboard the symbols were opened from. */
    public void dismissSymbolKb() {
        if (isShowing()) {
            modeSwitcher.requestBackToPreviousSkb();
            skbContainer.updateInputMode();
        }
    }

    public void applySkin() {
        if (isShowing()) {
            skbContainer.updateInputMode(true);
        }
    }
}
