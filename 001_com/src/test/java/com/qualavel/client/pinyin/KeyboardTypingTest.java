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
 * QWERTY pinyin as a user types it on the keyboard the manifest names: keys show the pinyin and
 * candidates, a tap or space commits, delete, enter, and the switches to English and symbols.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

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
        assertEquals("ni'hao", kb.composingWindow());
        assertEquals("你好", kb.candidates().get(0));
        kb.pick(0);
        assertEquals("你好", kb.text());
        assertEquals("", kb.composingWindow());
        assertTrue("associations follow the commit", kb.candidates().contains("吗"));
    }

    @Test
    public void aCharacterForPartOfThePinyinLeavesTheRestComposing() throws Exception {
        open(0).type("nihao");
        kb.pick(kb.candidates().indexOf("你"));
        assertEquals("你hao", kb.composingWindow());
        assertEquals("", kb.text());
        kb.pick(kb.candidates().indexOf("好"));
        assertEquals("你好", kb.text());
    }

    @Test
    public void spaceChoosesTheFirstCandidateThenTypesASpace() throws Exception {
        open(0).type("zhongguo");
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
        kb.press("换行");
        assertEquals("hao", kb.text());
        assertEquals("", kb.composingWindow());
    }

    @Test
    public void separatorSplitsSyllables() throws Exception {
        open(0).type("xian");
        assertEquals("xian", kb.composingWindow());
        kb.press("⌫");
        kb.press("⌫");
        kb.press("分词");
        kb.type("an");
        assertEquals("xi'an", kb.composingWindow());
    }

    @Test
    public void englishSymbolsAndBack() throws Exception {
        open(0);
        kb.press("中/英");
        kb.type("ok");
        assertEquals("ok", kb.composing());
        kb.press("空格");
        assertEquals("ok ", kb.text());
        kb.press("符");
        kb.press("！");
        kb.press("返回");
        kb.press("中/英");
        kb.type("wo");
        kb.press("空格");
        assertEquals("ok ！我", kb.text());
    }
}
