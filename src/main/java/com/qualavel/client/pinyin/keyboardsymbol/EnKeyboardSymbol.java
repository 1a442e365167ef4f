package com.qualavel.client.pinyin.keyboardsymbol;

import java.util.HashMap;
import java.util.Map;

/**
 * The symbol each letter key of the English keyboard carries besides its letter (typed by
 * sliding up or holding the key): the top row gives the digits, the others common punctuation.
 */
public class EnKeyboardSymbol {
    public static final Map<String, String> SYMBOL_MAP = new HashMap<>();

    public static void initSymbolMap() {
        if (!SYMBOL_MAP.isEmpty()) {
            return;
        }
        String letters = "qwertyuiopasdfghjklzxcvbnm";
        String[] symbols = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
                "@", "#", "&", "*", "-", "+", "=", "(", ")",
                "_", "$", "\"", "'", ":", ";", "/"};
        for (int i = 0; i < letters.length(); i++) {
            SYMBOL_MAP.put(String.valueOf(letters.charAt(i)), symbols[i]);
        }
    }
}
