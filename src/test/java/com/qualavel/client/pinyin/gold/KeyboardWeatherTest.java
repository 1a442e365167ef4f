/*
 * Opens the launcher first, then reads the offered city and today's row of the week table from the
 * server state under its lock. It starts the keyboard and waits until the weather strip shows that
 * city, then checks the name and temperature range. Hiding and starting input again on the same
 * day must show the task layout instead.
 */
package com.qualavel.client.pinyin.gold;

import android.app.Application;
import android.widget.TextView;

import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import localserver.KeyboardApi;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;

/** The keyboard's task bar shows the day's weather at its first open of the day, then the daily task. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardWeatherTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void taskBarShowsTheWeatherOnceADayThenTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        State state = LocalServer.state();
        String city;
        String[] today;
        synchronized (state) {
            city = KeyboardApi.offers(state).city;
            // getDayOfWeek().getValue() runs from 1 (Monday) to 7 (Sunday), so subtracting 1 gives
            // row 0 to 6; a Wednesday is 3, which gives row 2.
            today = KeyboardApi.offers(state).week[LocalDate.now().getDayOfWeek().getValue() - 1];
        }
        ImeDriver kb = ImeDriver.start(app);
        // Polls the main looper until the strip is shown with the expected city, failing once
        // settle's deadline passes.
        settle(() -> kb.view("weatherLayout").isShown() && text(kb, "weatherCity").equals(city));
        assertEquals(today[0], text(kb, "weatherName"));
        // Entries 2 and 3 of today's row are joined as "a℃~b℃".
        assertEquals(today[2] + "℃~" + today[3] + "℃", text(kb, "weatherData"));

        kb.hide();
        // A hide followed by startInput is a second open on the same day.
        kb.startInput();
        settle(() -> kb.view("taskLayout").isShown() && text(kb, "taskName").equals("领取3次打字金币"));
        kb.close();
        main.pause().stop().destroy();
    }

    private static String text(ImeDriver kb, String id) {
        // The view is looked up by its id name and read as a TextView.
        return ((TextView) kb.view(id)).getText().toString();
    }
}
