/*
 * Provides a routed, screen-less activity that performs one pending action passed in as a sticky
 * EventBus event and then finishes. An OpenAppEvent launches another app by package name. A
 * ShareEvent is shared through ShareManager for PlatformType.WEIXIN, or sent as an image intent
 * for PlatformType.QQ. Events are delivered as sticky, so one posted before this activity
 * registers is still received. Each handler removes its event to prevent redelivery.
 */
package com.qualavel.client.fast;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jk.lgxs.PlatformType;

import common.support.model.event.OpenAppEvent;
import common.support.model.event.ShareEvent;
import common.support.model.event.share.UMEmojiShareEvent;
import common.support.model.event.share.UMImageShareEvent;
import common.support.model.event.share.UMWebShareEvent;
import common.support.share.ShareManager;
import common.support.utils.ActivityStack;
import common.support.utils.AppUtils;
import common.support.utils.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/transparent")
public class TransparentActivity extends AppCompatActivity {

    /**
     * Static, so all instances share it. It is created lazily in onCreate and cleared in onDestroy
     * so the next instance builds a new one.
     */
    private static Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        // With sticky MAIN-thread subscribers, a sticky event already posted is delivered during
        // this call on the main thread. A handler can therefore run before finishAll below.
        EventBus.getDefault().register(this);
        if (handler == null) {
            handler = new Handler();
        }

        ActivityStack.getInstance().finishAll();
    }

    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void doOpenApp(OpenAppEvent openAppEvent) {
        // Removed before opening the app so a later registration does not receive it again. A
        // launch failure is only logged, and the activity finishes either way.
        EventBus.getDefault().removeStickyEvent(openAppEvent);
        try {
            AppUtils.openApp(this, openAppEvent.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void doShare(ShareEvent shareEvent) {
        try {
            if (shareEvent != null) {
                EventBus.getDefault().removeStickyEvent(shareEvent);
                // Each share subclass is cast so its own shareObject type reaches ShareManager. A
                // WEIXIN event of any other subclass shares nothing but still gets the delayed
                // finish.
                if (shareEvent.shareMedia == PlatformType.WEIXIN) {
                    if (shareEvent instanceof UMImageShareEvent) {
                        ShareManager.getInstance().doShare(this, ((UMImageShareEvent) shareEvent).shareObject, shareEvent.shareMedia);
                    } else if (shareEvent instanceof UMEmojiShareEvent) {
                        ShareManager.getInstance().doShare(this, ((UMEmojiShareEvent) shareEvent).shareObject, shareEvent.shareMedia);
                    } else if (shareEvent instanceof UMWebShareEvent) {
                        ShareManager.getInstance().doShare(this, ((UMWebShareEvent) shareEvent).shareObject, shareEvent.shareMedia);
                    }
                    EventBus.getDefault().removeStickyEvent(shareEvent);
                    // Keeps the activity alive for 3000 ms while the share runs. It uses a new
                    // Handler rather than the static one, so onDestroy's
                    // removeCallbacksAndMessages does not cancel it.
                    new Handler().postDelayed(this::finish, 3000);
                } else if (shareEvent.shareMedia == PlatformType.QQ) {
                    String path = shareEvent.path;

                    File file = new File(path);
                    // Returns early; the sticky event was already removed above.
                    if (!file.exists()) {
                        finish();
                        return;
                    }
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileUtils.getImageContentUri(file, this);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    Intent qqIntent = new Intent();
                    qqIntent.setAction(Intent.ACTION_SEND);
                    // Targets an explicit package and component. If they are missing,
                    // startActivity throws ActivityNotFoundException, which the catch below turns
                    // into finish().
                    qqIntent.setPackage("com.tencent.mobileqq");
                    qqIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                    qqIntent.setType("image/*");
                    qqIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    qqIntent.putExtra(Intent.EXTRA_TEXT, "趣键盘极速版");
                    qqIntent.putExtra(Intent.EXTRA_TITLE, "趣键盘极速版");
                    startActivity(qqIntent);
                    EventBus.getDefault().removeStickyEvent(shareEvent);
                    finish();
                    return;

                }
            }
            // Events with any other shareMedia, or a null event, end here.
            finish();
        } catch (Throwable e) {
            // Any failure, including a null path reaching the File constructor, ends the activity
            // instead of leaving it open.
            finish();
        }

    }

    @Override
    public void onDestroy() {
        // Clears pending work on the shared handler before teardown. The ShareManager cleanup and
        // EventBus unregister then run after super.onDestroy().
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        ShareManager.getInstance().onDestory(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
