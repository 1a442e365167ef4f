package com.lib.pinyincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/**
 * The engine (libPinyinCore's stand-in in stubs/native) through PinyinCore's native methods, which
 * the application's context loads: partial selection, backspace, T9 syllables and user words.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinCoreEngineTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Before
    public void init() {
        assertTrue(PinyinCore.CoreInit3(null, 0, true, 0, "", "test"));
        PinyinCore.CoreSwitchKeyboardMode(0);
        PinyinCore.CoreReset();
    }

    private static void type(String keys) {
        for (char c : keys.toCharArray()) {
            assertTrue(PinyinCore.CoreProcessKey(c, 0, 0));
        }
    }

    private static List<String> texts() {
        List<String> list = new ArrayList<>();
        JavaCandidateData[] a = PinyinCore.CoreGetCandidateArray(0, 40);
        if (a != null) {
            for (JavaCandidateData d : a) {
                list.add(d.m_text);
            }
        }
        return list;
    }

    @Test
    public void partialSelectLeavesTheRestComposing() {
        type("nihao");
        int zi = PinyinCore.CoreGetZiCandidateBeginIndex();
        assertEquals("你", texts().get(zi));
        PinyinCore.CoreSelectCandidate(zi);
        assertFalse(PinyinCore.CoreCanSendInputResult());
        assertEquals("你hao", PinyinCore.CoreGetComposeString());
        assertEquals("好", texts().get(0));
        PinyinCore.CoreSelectCandidate(0);
        assertTrue(PinyinCore.CoreCanSendInputResult());
        assertEquals("你好", PinyinCore.CoreGetInputResult());
    }

    @Test
    public void backspaceTakesBackSelectionThenLetters() {
        type("nihao");
        PinyinCore.CoreProcessKey(8, 0, 0);
        assertEquals("niha", PinyinCore.CoreGetInputString());
        PinyinCore.CoreSelectCandidate(PinyinCore.CoreGetZiCandidateBeginIndex());
        assertEquals("你ha", PinyinCore.CoreGetComposeString());
        PinyinCore.CoreProcessKey(8, 0, 0);
        PinyinCore.CoreProcessKey(8, 0, 0);
        assertEquals("ni", PinyinCore.CoreGetComposeString());
        PinyinCore.CoreProcessKey(8, 0, 0);
        PinyinCore.CoreProcessKey(8, 0, 0);
        assertEquals(0, PinyinCore.CoreGetCandidateCount());
    }

    @Test
    public void t9SyllableChoiceNarrowsTheCandidates() {
        PinyinCore.CoreSwitchKeyboardMode(1);
        type("64426");
        List<String> syllables = Arrays.asList(PinyinCore.CoreGetPinyinArray());
        assertTrue(syllables.containsAll(Arrays.asList("ni", "mi")));
        PinyinCore.CoreSelectPinyin(syllables.indexOf("mi"));
        assertEquals(2, PinyinCore.CoreGetSelectedPinyinRange().m_length);
        assertEquals("米", texts().get(0));
    }

    @Test
    public void savedUserWordRanksFirstAfterARestart() {
        PinyinCore.CoreSaveUserWord("wo'men", "我门");
        type("women");
        assertEquals(Arrays.asList("我门", "我们"), texts().subList(0, 2));
        PinyinCore.CoreSaveDict();
        PinyinCore.CoreUnInit();
        assertTrue(PinyinCore.CoreInit3(null, 0, true, 0, "", "test"));
        type("women");
        assertEquals("我门", texts().get(0));
    }
}
