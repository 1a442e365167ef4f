/*
 * Opens the home screen, sends the push SDK's click broadcast carrying a parsed message, catches
 * the activity intent that follows, and hands that intent back to the running MainActivity, then
 * waits for the pager to move.
 */
package common.support.push;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brinotia.innotechpush.bean.BrinotiaMessage;
import com.google.gson.Gson;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.fast.R;
import com.qualavel.client.fast.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import localserver.LocalServer;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push message reaches BigePushReceiver through the push SDK's broadcast, opens
 * MainActivity by the qualavel_fast://app/main link with the message's extra, and MainActivity
 * goes where the message says (the me tab).
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void tappedMessageOpensMainAtTheTabItNames() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        // The custom field is itself a JSON string inside the JSON, hence the double escaping; its
        // url "me" is what must reappear in the pushMsg extra.
        BrinotiaMessage message = new Gson().fromJson("{\"title\":\"t\",\"custom\":\"{\\\"type\\\":\\\"1\\\",\\\"url\\\":\\\"me\\\",\\\"taskid\\\":\\\"7\\\"}\"}",
                BrinotiaMessage.class);
        // setPackage keeps the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(AppStart.PUSH_ACTION).setPackage(app.getPackageName())
                .putExtra("type", "clicked").putExtra("message", message));

        // The deep link that the manifest resolves to MainActivity.
        Intent[] link = new Intent[1];
        // getNextStartedActivity takes intents off the queue one by one, so started activities
        // without data are passed over until the link appears.
        settle(() -> (link[0] = shadowOf(app).getNextStartedActivity()) != null && link[0].getData() != null);
        assertEquals("qualavel_fast://app/main", link[0].getDataString());
        // Robolectric does not start the intent itself, so resolution through the manifest is
        // checked here and the intent is then delivered by hand with newIntent.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link[0], 0).activityInfo.name);
        assertEquals("me", ((PushExtraDataEntity) link[0].getParcelableExtra("pushMsg")).getUrl());
        main.newIntent(link[0]);
        ViewPager pager = main.get().findViewById(R.id.vp_home);
        // The me tab is taken to be the pager's last page: the wait ends when the current item is
        // the adapter's last.
        settle(() -> pager.getCurrentItem() == pager.getAdapter().getCount() - 1);
        main.pause().stop().destroy();
    }
}
