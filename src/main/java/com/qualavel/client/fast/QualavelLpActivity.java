/*
 * Hosts a landing page whose logic lives in an object built at runtime. onCreate waits until h.M
 * is set, then callOnCreate loads a class using h.M as the loader, constructs it with this
 * activity and forwards onCreate to it. Each later lifecycle, key, configuration and focus
 * callback passes mProxyActivity, its method name and its arguments to m.a. The lock-screen flag
 * and action bar theme are static, so all instances share them.
 */
package com.qualavel.client.fast;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mobpack.internal.f;
import com.mobpack.internal.h;
import com.mobpack.internal.m;
import com.mobpack.internal.o;

public class QualavelLpActivity extends Activity {

    public static final String APP_ACTIVITY_IMP_CLASS_NAME = "";
    /**
     * One static value for every instance, false until canLpShowWhenLocked changes it.
     */
    private static boolean canShowWhenLock = false;
    private static ActionBarColorTheme mSActionBarColorTheme = ActionBarColorTheme.ACTION_BAR_WHITE_THEME;

    /**
     * Receives the forwarded callbacks. It is assigned only in callOnCreate, so it is null before
     * that runs or when loading fails, and earlier callbacks pass null to m.a.
     */
    private Object mProxyActivity = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // While h.M is null, construction is deferred: success() runs callOnCreate with the
            // same saved state, while failed() does nothing and leaves mProxyActivity null.
            if (h.M == null) {
                // 插件尚未加载，加载成功后再创建 proxyActivity
                new h(this, new f() {

                    public void success() {
                        callOnCreate(savedInstanceState);
                    }

                    public void failed() {
                    }
                });
            } else {
                callOnCreate(savedInstanceState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // Lifecycle forwards call super first and have no try block, unlike the key, configuration
        // and focus handlers below.
        super.onStart();
        m.a(this.mProxyActivity, "onStart", new Object[] {});
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        m.a(this.mProxyActivity, "onRestart", new Object[] {});
    }

    @Override
    protected void onResume() {
        super.onResume();
        m.a(this.mProxyActivity, "onResume", new Object[] {});
    }

    @Override
    protected void onPause() {
        super.onPause();
        m.a(this.mProxyActivity, "onPause", new Object[] {});
    }

    @Override
    protected void onStop() {
        super.onStop();
        m.a(this.mProxyActivity, "onStop", new Object[] {});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m.a(this.mProxyActivity, "onDestroy", new Object[] {});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The result is cast and unboxed. If m.a returns null or a non-Boolean, the resulting
            // NullPointerException or ClassCastException is caught and the event falls through to
            // super. Only a true result returns true and skips super.
            Boolean isConsume = (Boolean) m.a(this.mProxyActivity, "onKeyDown", new Class[] {
                    int.class, KeyEvent.class}, new Object[] { keyCode, event });
            if (isConsume) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            Boolean isConsume = (Boolean) m.a(this.mProxyActivity, "onKeyUp", new Class[] {
                    int.class, KeyEvent.class}, new Object[] { keyCode, event });
            if (isConsume) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Here the forward runs before super; a failing forward is printed and super still runs.
        try {
            m.a(this.mProxyActivity, "onConfigurationChanged", new Class[] {
                    Configuration.class }, new Object[] { newConfig });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            m.a(this.mProxyActivity, "onWindowFocusChanged", new Class[] {
                    boolean.class }, new Object[] { hasFocus });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 是否可以在有锁屏的情况下显示LandingPage，默认为false
     * @param flag 是否允许锁屏时显示
     */
    public static void canLpShowWhenLocked(boolean flag) {
        // The flag is stored even while h.M is null; h.b() runs only once h.M is set.
        canShowWhenLock = flag;
        if (h.M != null) {
            h.b();
        }
    }

    public static boolean getLpShowWhenLocked() {
        return canShowWhenLock;
    }

    /**
     * 设置ActionBar主题
     * @param colorTheme 为null时保留当前主题
     */
    public static void setActionBarColorTheme(ActionBarColorTheme colorTheme) {
        // A null theme keeps the current one, yet h.c() is still called when h.M is set.
        if (colorTheme != null) {
            mSActionBarColorTheme = colorTheme;
        }
        if (h.M != null) {
            h.c();
        }
    }

    public static ActionBarColorTheme getActionBarColorTheme() {
        return mSActionBarColorTheme;
    }

    final void callOnCreate(final Bundle savedInstanceState) {
        String proxyActivityImplName = o.b(APP_ACTIVITY_IMP_CLASS_NAME);
        try {
            // 创建一个插件里定义的 ProxyActivity 实例来执行逻辑
            Class<?> proxyActivityImpl = Class.forName(proxyActivityImplName, true, h.M);
            // The class needs a public constructor taking an Activity. A failed load or
            // construction leaves mProxyActivity unchanged. If only the forwarded onCreate fails,
            // mProxyActivity is already set.
            mProxyActivity = proxyActivityImpl.getConstructor(Activity.class).newInstance(QualavelLpActivity.this);
            m.a(mProxyActivity, "onCreate", new Class[] {
                    Bundle.class }, new Object[] { savedInstanceState });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
