/*
 * Types one word on each keyboard the mode picker offers, and checks the composing text, the
 * candidates and the committed text. The mode number and English flag are stored through
 * KeyboardManager before each driver starts: 1 T9, 2 strokes, 3 handwriting, 4 Wubi, and 0 with
 * English on. @After closes the driver.
 */
package com.qualavel.client.pinyin;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each keyboard the keyboard-mode picker offers (the mode the user chose is stored, as the picker
 * stores it) types a word: T9 pinyin, strokes, handwriting, Wubi, and English.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardModesTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * The mode must be saved before start(), since the keyboard it opens is the one the test types
     * on.
     */
    private ImeDriver open(int keyboardMode, boolean english) throws Exception {
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), keyboardMode);
        KeyboardManager.getInstance().changeEnglishMode(english);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        return kb;
    }

    @After
    public void close() {
        if (kb != null) {
            kb.close();
        }
    }

    @Test
    public void t9DigitsSpellPinyin() throws Exception {
        // Digits map to letter groups: 6 to m, 4 to i, 4 to h, 2 to a, 6 to o, which the window
        // shows as the syllables "ni'hao".
        open(1, false).type("64426");
        assertEquals("ni'hao", kb.composingWindow());
        kb.pick(kb.candidates().indexOf("你好"));
        assertEquals("你好", kb.text());
    }

    @Test
    public void strokesFindTheCharacter() throws Exception {
        // Each digit is a stroke: 2 to 丨, 5 to 乛, 1 to 一, 2 to 丨; space then commits the top
        // character.
        open(2, false).type("2512");
        assertEquals("丨乛一丨", kb.composingWindow());
        kb.press("空格");
        assertEquals("中", kb.text());
    }

    @Test
    public void handwritingRecognizesTheStrokes() throws Exception {
        // After drawing, the recognized character is expected first among the candidates.
        open(3, false).draw(1);
        assertEquals("一", kb.candidates().get(0));
        kb.pick(0);
        assertEquals("一", kb.text());
    }

    @Test
    public void wubiCodesTypeWords() throws Exception {
        open(4, false).type("khlg");
        assertEquals("中国", kb.candidates().get(0));
        kb.press("空格");
        assertEquals("中国", kb.text());
        // pinyin mixed in (on by default): a syllable's characters, with their Wubi code shown
        kb.type("wo");
        // Mixed-in pinyin candidates carry their Wubi code in brackets, so the label searched for
        // includes it.
        kb.pick(kb.candidates().indexOf("我(q)"));
        assertEquals("中国我", kb.text());
    }

    @Test
    public void englishComposesWordsAndShiftTypesACapital() throws Exception {
        open(0, true).type("hel");
        assertEquals("hel", kb.composing());
        assertTrue(kb.candidates().contains("hello"));
        kb.pick(kb.candidates().indexOf("hello"));
        // Shift capitalizes only the next letter, so "ok" becomes "Ok"; the picked word and the
        // space commit each add a trailing space, giving "hello Ok ".
        kb.press("⇧");
        kb.type("ok");
        kb.press("空格");
        assertEquals("hello Ok ", kb.text());
    }
}
