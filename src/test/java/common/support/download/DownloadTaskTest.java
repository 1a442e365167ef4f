/*
 * Exercises the make-money page's app-download task through MakeMoneyWebFragment and
 * DownloadDialog against the local server. Each test opens home after prepare(), which pauses the
 * Choreographer, grants storage permissions and points OkDownload at external storage;
 * downloadTask() fetches the task list through the page's JS bridge and picks the mode-33 task,
 * and tap() replays the page's task click and presses a button on the newly shown DownloadDialog.
 * The first test walks the dialog from download to installer, to opening the app installed in the
 * shadow package manager, to claiming coins checked on the server's State under its lock. The
 * second deletes the downloaded file and expects the next tap to reach the installer again.
 */
package common.support.download;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import java.io.File;

import com.brinotia.jb.hybrids.ui.MakeMoneyWebFragment;
import com.lzy.okserver.OkDownload;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.adlib.adcontent.view.pop.AdPopBaseActivity;
import com.qualavel.client.fast.R;
import com.qualavel.client.pinyin.ImeDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.makeMoneyTab;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The make-money page takes the server's download-an-app task (mode 33) and hands it to
 * invokeTaskClick; DownloadDialog runs through its statuses: download (then the installer), open
 * the installed app, and take the task's coins.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void downloadInstallOpenThenCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(prepare(app));
        MakeMoneyWebFragment money = makeMoneyTab(main.get());
        JSONObject task = downloadTask(money);
        String pkg = task.getString("packageName");

        // 0: download; the downloaded app goes to the installer.
        tap(money, task, R.id.confirm_btn);
        awaitInstaller(app);
        // Status 1 is the one the builder holds once the file has gone to the installer and before
        // the app is installed.
        assertEquals(1, TaskDownloadManager.getInstance().dialogBuilder.getStatus());
        // The system installs it.
        PackageInfo installed = new PackageInfo();
        // Installing through the shadow package manager and registering resolve entries for both
        // the LAUNCHER and INFO categories lets the program find the app installed and resolve an
        // activity to open, whichever category it queries.
        installed.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(installed);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage(pkg), launcher);

        // 2: installed, open it.
        tap(money, task, R.id.confirm_btn);
        // Passes once a started intent targets the app's package; intents for other packages are
        // taken off the queue and skipped while polling.
        settle(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && started.getComponent() != null && pkg.equals(started.getComponent().getPackageName());
        });
        // 3: opened, its coins.
        tap(money, task, R.id.catchgift_btn);
        // The coin pop of the task's event shows its coins.
        Robolectric.buildActivity(AdPopBaseActivity.class, next(app, AdPopBaseActivity.class)).setup();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ImeDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("20"));
        State state = LocalServer.state();
        synchronized (state) {
            // The server records a credit titled 任务金币 of 20 coins for the task.
            assertTrue(state.userByToken(UserUtils.getToken()).credits.stream().anyMatch(c -> c.title.equals("任务金币") && c.coin == 20));
        }
        main.pause().stop().destroy();
    }

    /** A downloaded app whose file is gone since is downloaded again, not sent to the installer. */
    @Test
    public void aDeletedDownloadIsFetchedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(prepare(app));
        MakeMoneyWebFragment money = makeMoneyTab(main.get());
        JSONObject task = downloadTask(money);
        tap(money, task, R.id.confirm_btn);
        awaitInstaller(app);
        // Downloaded files are found in OkDownload's folder by their qtt_ prefix; each must be
        // deleted for the retry to start from a missing file.
        for (File apk : new File(OkDownload.getInstance().getFolder()).listFiles((dir, name) -> name.startsWith("qtt_"))) {
            assertTrue(apk.delete());
        }

        // The same tap must now end at the installer again rather than failing on the deleted
        // file.
        tap(money, task, R.id.confirm_btn);
        awaitInstaller(app);
        main.pause().stop().destroy();
    }

    private static Application prepare(Application app) {
        // Shared setup for both tests, run before openHome so the pause, the permissions and the
        // download folder are in place when the page starts work.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Downloads land in the download folder of the emulated external storage, which the
        // deleted-file test lists.
        OkDownload.getInstance().setFolder(android.os.Environment.getExternalStorageDirectory() + "/download/");
        return app;
    }

    /** Waits for the downloaded app to be handed to the installer. */
    private static void awaitInstaller(Application app) throws Exception {
        Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the last intent polled; started intents that
        // are not ACTION_VIEW are taken off the queue and dropped.
        settle(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /** The server's download-an-app task (mode 33), as the page gets it. */
    private static JSONObject downloadTask(MakeMoneyWebFragment money) throws Exception {
        // The page asks the server through its JS bridge; the answer comes back by loading
        // javascript:tasksBack('...') into the WebView, which the test reads back as the last
        // loaded URL.
        money.invokeJsRequestApi("/home/task/encourage", "get", "", "tasksBack");
        String[] answer = new String[1];
        settle(() -> (answer[0] = shadowOf(money.mWebView).getLastLoadedUrl()).startsWith("javascript:tasksBack("));
        // The argument is a quoted JS string: the prefix and the trailing quote and bracket are
        // cut off, e.g. javascript:tasksBack('{...}') keeps {...}, and that text is parsed as a
        // JSON string literal to undo its escapes before the JSON inside is read.
        String literal = answer[0].substring("javascript:tasksBack('".length(), answer[0].length() - 2);
        JSONArray offered = new JSONObject((String) new JSONTokener("\"" + literal + "\"").nextValue()).getJSONObject("data").getJSONArray("encourage");
        JSONObject task = null;
        // Every offer is scanned and the last one with mode 33 wins; null comes back if none has
        // it.
        for (int i = 0; i < offered.length(); i++) {
            if (offered.getJSONObject(i).getJSONObject("coinTask").optInt("mode") == 33) {
                task = offered.getJSONObject(i).getJSONObject("coinTask");
            }
        }
        return task;
    }

    /** The page opens the task; taps the button of its dialog. */
    private static void tap(MakeMoneyWebFragment page, JSONObject task, int button) throws Exception {
        // The dialog showing before the click is remembered so the wait passes only on a newly
        // shown DownloadDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        page.invokeTaskClick(task.toString(), "");
        settle(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }
}
