/*
 * Runs the pinyin keyboard through an ImeDriver against the local server, which answers the cloud
 * requests. Each test starts a fresh driver in full-keyboard pinyin mode with English off, and
 * @After closes it.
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
 * The more-candidates panel, the floating composing window and its cloud word, and the cloud's
 * associations, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardCloudTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private ImeDriver open() throws Exception {
        // Mode and English flag are stored before the driver starts, so the keyboard opens in the
        // pinyin layout the typed letters need.
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        KeyboardManager.getInstance().changeEnglishMode(false);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        kb.settle(500);
        return kb;
    }

    @After
    public void close() {
        // Null when open() threw before the driver was assigned.
        if (kb != null) {
            kb.close();
        }
    }

    @Test
    public void morePanelListsTheCandidatesAndCommitsOne() throws Exception {
        open().type("ni");
        kb.more();
        // The more panel must begin with exactly the bar's candidates, in the same order.
        assertEquals(kb.candidates(), kb.moreCandidates().subList(0, kb.candidates().size()));
        String third = kb.moreCandidates().get(2);
        kb.pickMore(2);
        assertEquals(third, kb.text());
        // Committing a candidate from the more panel also empties that panel.
        assertTrue(kb.moreCandidates().isEmpty());
    }

    @Test
    public void cloudWordShowsBesideThePinyinAndATapCommitsIt() throws Exception {
        open().type("womenquchifan");
        // Gives the local server's cloud reply time to reach the composing window.
        kb.settle(1000);
        // The composing window splits the syllables with apostrophes, so "womenquchifan" reads
        // "wo'men'qu'chi'fan".
        assertEquals("wo'men'qu'chi'fan", kb.composingWindow());
        assertEquals("我们去吃饭", kb.cloudWord());
        kb.pickCloudWord();
        assertEquals("我们去吃饭", kb.text());
        assertEquals("", kb.composingWindow());
    }

    @Test
    public void cloudAssociationsJoinTheNextAssociations() throws Exception {
        open().type("nihao");
        kb.press("空格");
        // The first commit asks the cloud for associations; the wait lets them arrive before the
        // word is typed again.
        kb.settle(1000);
        kb.type("nihao");
        kb.press("空格");
        // The candidate list is the failure message, so a miss shows what was offered instead.
        assertTrue(kb.candidates().toString(), kb.candidates().contains("朋友"));
    }
}
