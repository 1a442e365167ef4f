/*
 * Drives the home screen's short-video tab against the local server to check the coin timer. Both
 * tests pause Robolectric's Choreographer before opening home, switch to tab index 3, and wait
 * with settle or explicit looper idling; coin totals are read from the server's shared State under
 * its lock. The first test lets playback run until the double offer appears, checks the 20
 * credited coins, then builds the reward video activity from its started intent and expects the
 * total to reach 40. The second pauses and resumes playback, switches tabs and expects the ring's
 * percent to come back within 5 points.
 */
package common.biz.cointimer;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewConfiguration;

import com.qualavel.adlib.adcontent.view.video.AdInVideoBaseActivity;
import com.qualavel.client.fast.AppStart;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.fast.R;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.biz.cointimer.ui.CTimeProgressView;
import common.biz.cointimer.ui.ShortVDoubleDialog;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching 短视频 fills the coin timer's ring; a round ends in /qttVideo/receiveCoin, which
 * credits its coins and offers the double; the double's reward video ends in /qttVideo/multiple.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCoinTimerTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void aRoundOfWatchingCreditsCoinsAndTheDoubleDoublesThem() throws Exception {
        // Set before openHome, so the paused Choreographer setting is in force for every frame the
        // screens post.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        // Tab index 3 is the short-video tab; the click goes to the custom view's parent, the
        // tab's own view.
        TabLayout tabs = main.get().findViewById(R.id.tl_home);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        // The feed's mobile-data notice.
        settle(() -> ShadowDialog.getLatestDialog() != null && ImeDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了") != null);
        // The notice is dismissed by clicking the clickable view that ImeDriver.clickable finds
        // from its button text.
        ImeDriver.clickable(ImeDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了")).performClick();

        // Polls for up to 30 seconds of wall time, each pass advancing the main looper by 200 ms,
        // until a ShortVDoubleDialog is showing; the array holds the dialog the loop found.
        Dialog[] offer = new Dialog[1];
        long end = System.currentTimeMillis() + 30000;
        while (offer[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (ShadowDialog.getLatestDialog() instanceof ShortVDoubleDialog && ShadowDialog.getLatestDialog().isShowing()) {
                offer[0] = ShadowDialog.getLatestDialog();
            }
        }
        State state = LocalServer.state();
        // Read under the server state's lock: one round credits 20 coins and records a credit
        // titled 看视频得金币 as the first entry.
        synchronized (state) {
            User user = state.userByToken(UserUtils.getToken());
            assertEquals(20, user.coins);
            assertEquals("看视频得金币", user.credits.get(0).title);
        }
        // The offer: 20 coins more for a video.
        assertTrue(ImeDriver.texts(offer[0].getWindow().getDecorView()).contains("20"));

        // Taking the double starts the reward video; the test builds that activity itself from the
        // started intent that next finds.
        offer[0].findViewById(R.id.relayBtn).performClick();
        Intent video = next(app, AdInVideoBaseActivity.class);
        Robolectric.buildActivity(AdInVideoBaseActivity.class, video).setup();
        // The toast after the video shows the new total of 40, matching the server's doubled
        // balance checked below.
        settle(() -> ShadowToast.getLatestToast() != null && ImeDriver.texts(ShadowToast.getLatestToast().getView()).contains("40"));
        synchronized (state) {
            assertEquals(40, state.userByToken(UserUtils.getToken()).coins);
        }
        main.pause().stop().destroy();
    }

    @Test
    public void playingAgainRightAfterAPauseKeepsTheRoundsProgress() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        TabLayout tabs = main.get().findViewById(R.id.tl_home);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        // Waits until the ring exists and has begun filling, so a round is under way before the
        // pause.
        settle(() -> ring(main.get()) != null && ring(main.get()).getPercent() > 0);

        // The user taps the video (it pauses and shows its play icon) and at once taps the icon.
        AppStart.gesture(main.get().findViewById(com.norvarel.feed.video.R.id.fl_control_panel_container), 0, 0, false);
        // Idling for the double-tap timeout lets the gesture settle as a single tap before the
        // play icon is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        main.get().findViewById(com.norvarel.feed.video.R.id.imv_pause).performClick();
        ImeDriver.pass(3000);
        // The percent is taken after playback has resumed and run on, as the level the round
        // should keep.
        float watched = ring(main.get()).getPercent();

        // Another tab and back: the ring goes on from the round's progress.
        ((View) tabs.getTabAt(0).getCustomView().getParent()).performClick();
        ImeDriver.pass(500);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        settle(() -> ring(main.get()) != null);
        // Within 5 percentage points of the recorded level, so the ring must not restart the round
        // from zero after the tab switch.
        assertEquals(watched, ring(main.get()).getPercent(), 5f);
        main.pause().stop().destroy();
    }

    /** The coin timer's ring on the short-video tab. */
    private static CTimeProgressView ring(MainActivity main) {
        // Looked up through the activity, so it is null while the short-video tab's view is not
        // attached, which the settles above wait out.
        return main.findViewById(R.id.ctimeProgress);
    }
}
