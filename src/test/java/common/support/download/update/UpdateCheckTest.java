package common.support.download.update;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.account.ui.AboutActivity;
import com.lzy.okserver.OkDownload;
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

import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * At launch the update SDK asks the server; a newer release there opens UpdateDialog, whose
 * button downloads the file from the server and starts the installer on it. Without a newer
 * release About's check says the app is the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void newerReleaseAtLaunchIsDownloadedAndInstalled() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        State state = LocalServer.state();
        synchronized (state) {
            state.release.addProperty("version", "1.1");
            state.release.addProperty("url", state.baseUrl + "/download/app-release.apk");
            state.release.addProperty("description", "修复问题");
        }
        // OkDownload and FileProvider keep the folders of the JVM's first application; each test has
        // its own storage, as each start of the app has.
        OkDownload.getInstance().setFolder(android.os.Environment.getExternalStorageDirectory() + "/download/");
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ActivityController<MainActivity> main = openHome(app);
        // The permission notice first; its 取消 goes on to the update check.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        Dialog[] update = new Dialog[1];
        settle(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof UpdateDialog && d.isShowing()) {
                    update[0] = d;
                }
            }
            return update[0] != null;
        });
        update[0].findViewById(R.id.confirm_btn).performClick();

        Intent[] install = new Intent[1];
        settle(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file the installer gets: the server's release, downloaded.
        assertEquals("/external/download/pr_qjp_v1.1.apk", install[0].getData().getPath());
        java.io.File apk = new java.io.File(OkDownload.getInstance().getFolder(), "pr_qjp_v1.1.apk");
        assertEquals("release 1.1", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
        main.pause().stop().destroy();
    }

    @Test
    public void aboutSaysLatestWhenTheServerHasNoNewerRelease() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        about.get().findViewById(R.id.updateVersion).performClick();
        settle(() -> ShadowToast.getLatestToast() != null
                && ImeDriver.texts(ShadowToast.getLatestToast().getView()).contains("已经是最新版本"));
        about.pause().stop().destroy();
    }
}
