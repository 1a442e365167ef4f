/*
 * Starts destinations: an H5 page through an ARouter route, a novel through FastAppComService, and
 * an ad page through a deep link built by jumpToCpc. jumpToCpc serialises user and device
 * identifiers to JSON, Base64-encodes them into an aiclkdp link, asks FastAppAdService for an
 * Intent for that link and starts it with the caller's context.
 */
package common.support.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sylelix.innosdk.pb.InnoMain;

import common.biz.ServiceManager;
import common.biz.service.FastAppAdService;
import common.biz.service.FastAppComService;
import common.support.base.BaseApp;
import common.support.model.cpc.CPCMemberId;
import common.support.model.cpc.CPCQkUserId;

import java.net.URLEncoder;

public class NavigationHelper {

    //跳转到H5页面
    public static void jumpToWebActivity(Context context, String url, boolean isFullScreen) {
        // Extras travel under these string keys, so whatever handles the route has to read the
        // same names.
        ARouter.getInstance().build("/combusiness/webview")
                .withString("key_h5_url", url)
                .withBoolean("key_h5_is_fullscreen", isFullScreen)
                .navigation(context);
    }

    //跳转到书籍
    public static void jumpToBook(String id) {
        ServiceManager.getService(FastAppComService.class).openJLNovel(id);
    }

    public static void jumpToCpc(String url, Context context) {
        Gson gson = new Gson();
        // Identifiers come from the application context, not the one passed in; the passed context
        // is used only to start the activity.
        String dc = DeviceUtils.getDeviceId(BaseApp.getContext());
        String tkId = InnoMain.checkInfo(BaseApp.getContext());
        String adUrl;

        // TextUtils.isEmpty treats null and "" alike: either one selects the reward-ad link with a
        // fixed slot id and award type, while a non-empty url gets the browser link.
        if (TextUtils.isEmpty(url)) {
            CPCQkUserId memberId = new CPCQkUserId();
            memberId.setQk_user_id(UserUtils.getUserId());
            memberId.setAdslotid("7967667");
            memberId.setAward_type("qu_word");
            memberId.setDc(dc);
            memberId.setTkid(tkId);

            String log = "cpc " +
                    UserUtils.getUserId() +
                    " tk: " +
                    tkId +
                    " deviceId: " +
                    dc;
            new StringBuilder().append(log);
            // NO_WRAP keeps the Base64 payload free of line breaks, which would otherwise split
            // the link.
            adUrl = "aiclkdp://nsdk_innerlink/com.elvenor.advlib.ui.front.InciteADActivity//application%2fjavaxapi/"
                    + Base64.encodeToString(gson.toJson(memberId).getBytes(), Base64.NO_WRAP)
                    + "/";
        } else {
            CPCMemberId memberId = new CPCMemberId();
            memberId.setMemberid(UserUtils.getUserId());
            memberId.setDc(dc);
            memberId.setTkid(tkId);
            String log = "cpc " +
                    UserUtils.getUserId() +
                    " tk: " +
                    tkId +
                    " deviceId: " +
                    dc;
            new StringBuilder().append(log);
            String object = Base64.encodeToString(gson.toJson(memberId).getBytes(), Base64.NO_WRAP);

            // The target url is URL-encoded so its own slashes and query characters stay inside a
            // single path segment, with the payload after the "//".
            adUrl = "aiclkdp://nsdk_innerlink/com.elvenor.advlib.ui.front.ADBrowser/"
                    + URLEncoder.encode(url)
                    + "//"
                    + object
                    + "/";
        }

        // Any exception from getting the Intent or starting it is caught and dropped, so a failed
        // jump ends silently.
        try {
            Intent newIntent = ServiceManager.getService(FastAppAdService.class).getADBrowserIntent(BaseApp.getContext(), adUrl);
            new StringBuilder().append("memberID: ").append(adUrl).append("  ==  ").append(newIntent);
            context.startActivity(newIntent);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
