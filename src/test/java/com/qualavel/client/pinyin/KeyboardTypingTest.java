/*
 * Runs pinyin typing on a live keyboard driven by ImeDriver against the local server, with a fresh
 * keyboard per test. open stores the keyboard mode and turns English off before starting the
 * driver. Each test then types and presses keys by their labels and asserts on the composing
 * window, the candidates and the committed text. Settings written with SPUtils between a close and
 * the next open are the ones the reopened keyboard hands to the engine, and the @After hook closes
 * whatever driver is held last.
 */
package com.qualavel.client.pinyin;

import android.content.Context;
import android.view.View;

import com.brinotia.inputmethod.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.support.utils.SPUtils;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * QWERTY pinyin as a user types it on the keyboard the manifest names: keys show the pinyin and
 * candidates, a tap or space commits, delete, enter, the switches to English and symbols, and the
 * input settings the keyboard hands the engine as it opens (fuzzy pairs, correction).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        // Started once for the class, so every test's keyboard runs against the same server.
        LocalServer.start();
    }

    /**
     * Mode and English flag are stored before start so the keyboard reads them as it opens; the
     * driver is returned so a test can chain type onto it.
     */
    private ImeDriver open(int keyboardMode) throws Exception {
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), keyboardMode);
        KeyboardManager.getInstance().changeEnglishMode(false);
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
    public void pinyinShowsCandidatesAndATapCommits() throws Exception {
        open(0).type("nihao");
        // The composing window splits syllables with an apostrophe: "nihao" shows as "ni'hao".
        assertEquals("ni'hao", kb.composingWindow());
        assertEquals("你好", kb.candidates().get(0));
        kb.pick(0);
        assertEquals("你好", kb.text());
        // After the commit the composing window empties and the candidate list turns to
        // associations for the committed word.
        assertEquals("", kb.composingWindow());
        assertTrue("associations follow the commit", kb.candidates().contains("吗"));
    }

    @Test
    public void aCharacterForPartOfThePinyinLeavesTheRestComposing() throws Exception {
        open(0).type("nihao");
        // A one-syllable candidate covers only "ni": it stays in the composing window beside the
        // unmatched letters, and nothing reaches the text until the whole pinyin is covered.
        kb.pick(kb.candidates().indexOf("你"));
        assertEquals("你hao", kb.composingWindow());
        assertEquals("", kb.text());
        kb.pick(kb.candidates().indexOf("好"));
        assertEquals("你好", kb.text());
    }

    @Test
    public void spaceChoosesTheFirstCandidateThenTypesASpace() throws Exception {
        open(0).type("zhongguo");
        // With pinyin composing, space commits the first candidate; with nothing composing, the
        // second space is typed as a space.
        kb.press("空格");
        assertEquals("中国", kb.text());
        kb.press("空格");
        assertEquals("中国 ", kb.text());
    }

    @Test
    public void deleteTakesBackPinyinThenText() throws Exception {
        open(0).type("ni");
        kb.press("⌫");
        assertEquals("n", kb.composingWindow());
        kb.press("⌫");
        assertEquals("", kb.composingWindow());
        kb.type("ni");
        kb.press("空格");
        kb.press("⌫");
        kb.press("⌫");
        assertEquals("", kb.text());
    }

    @Test
    public void enterCommitsThePinyinLetters() throws Exception {
        open(0).type("hao");
        // 换行 with pinyin composing commits the raw letters, not a candidate.
        kb.press("换行");
        assertEquals("hao", kb.text());
        assertEquals("", kb.composingWindow());
    }

    @Test
    public void separatorSplitsSyllables() throws Exception {
        open(0).type("xian");
        assertEquals("xian", kb.composingWindow());
        // Two deletes turn "xian" into "xi"; 分词 then forces a break, so the typed "an" starts a
        // new syllable and shows as "xi'an".
        kb.press("⌫");
        kb.press("⌫");
        kb.press("分词");
        kb.type("an");
        assertEquals("xi'an", kb.composingWindow());
    }

    @Test
    public void englishSymbolsAndBack() throws Exception {
        open(0);
        // In English mode the letters are read through composing() rather than the pinyin window.
        kb.press("中/英");
        kb.type("ok");
        assertEquals("ok", kb.composing());
        kb.press("空格");
        assertEquals("ok ", kb.text());
        // 符 opens the symbols and 返回 goes back; the second 中/英 returns to pinyin, and the final
        // space commits 我 with no space after it, giving "ok ！我".
        kb.press("符");
        kb.press("！");
        kb.press("返回");
        kb.press("中/英");
        kb.type("wo");
        kb.press("空格");
        assertEquals("ok ！我", kb.text());
    }

    @Test
    public void fuzzyPairsAndCorrectionFollowTheInputSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        open(0).type("zong");
        // With default settings "zong" yields no 中.
        assertFalse("fuzzy pairs are off by default", kb.candidates().contains("中"));
        // Settings are written only after a close, because the keyboard hands them to the engine
        // as it opens.
        kb.close();
        SPUtils.put(app, "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", true);
        // ThirdInSettingActivity's mask with only zh=z on
        SPUtils.put(app, "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0x0001);
        open(0).type("zong");
        // With the zh=z pair on, "zong" still puts 总 first but also offers 中 as for "zhong".
        assertEquals("总", kb.candidates().get(0));
        assertTrue(kb.candidates().contains("中"));
        // Committing 中 here makes it the start of the text, which is why the later commit ends as
        // "中你好".
        kb.pick(kb.candidates().indexOf("中"));

        // correction is on by default: two neighbouring letters swapped, the candidate marked
        kb.type("nihoa");
        assertEquals("你好", kb.candidates().get(0));
        // The mark visible on 你好 is what shows the candidate came from correction.
        assertEquals(View.VISIBLE, correctionMark("你好"));
        kb.pick(0);
        assertEquals("中你好", kb.text());
        kb.close();
        SPUtils.put(app, "KEY_SETTING_SWITCH_ERRORCORRECT", false);
        // off: 你好 only as ni'h, abbreviated, and the rest stays composing
        open(0).type("nihoa");
        assertEquals(View.GONE, correctionMark("你好"));
        kb.pick(kb.candidates().indexOf("你好"));
        // Picking 你好 with correction off leaves letters composing, so nothing is committed.
        assertEquals("", kb.text());
    }

    /** The mark beside the candidate showing text. */
    private int correctionMark(String text) {
        // Finds the view showing the text, takes the clickable view around it and reads the
        // visibility of iv_word_tag inside it, giving View.VISIBLE or View.GONE.
        return ImeDriver.clickable(ImeDriver.findText(kb.inputView(), text)).findViewById(R.id.iv_word_tag).getVisibility();
    }
}
