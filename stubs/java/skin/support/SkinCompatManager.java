/* Stand-in for Android-skin-support 3.x (not served): loads a skin (none, built into the app, or a skin package from assets or the skin folder), points SkinCompatResources at it, remembers it and tells the observers. */
package skin.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import skin.support.content.res.SkinCompatResources;
import skin.support.observe.SkinObservable;
import skin.support.utils.SkinFileUtils;
import skin.support.utils.SkinPreference;

public class SkinCompatManager extends SkinObservable {
    /** No skin: the app's own resources. */
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    /** A skin package in the app's assets under skins/, copied to the skin folder first. */
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    /** A skin inside the app: resource x_<skin name> stands for x. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    // Any other strategy (the app's custom one) takes the skin package <skin folder>/<skin name>,
    // where the app's downloads and custom skins are saved.

    private static volatile SkinCompatManager sInstance;
    private final Context mAppContext;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext();
        SkinPreference.init(mAppContext);
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    /** Null until init has run in this process. */
    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /** Loads the skin saved by the last successful load. */
    public void loadSkin() {
        SkinPreference pref = SkinPreference.getInstance();
        if (!TextUtils.isEmpty(pref.getSkinName()) && pref.getSkinStrategy() != SKIN_LOADER_STRATEGY_NONE) {
            loadSkin(pref.getSkinName(), null, pref.getSkinStrategy());
        }
    }

    public void loadSkin(String skinName, int strategy) {
        loadSkin(skinName, null, strategy);
    }

    public void restoreDefaultTheme() {
        loadSkin("", null, SKIN_LOADER_STRATEGY_NONE);
    }

    /** Loads on the calling thread; on failure the current skin stays. */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        SkinCompatResources res = SkinCompatResources.getInstance();
        if (strategy == SKIN_LOADER_STRATEGY_NONE || TextUtils.isEmpty(skinName)) {
            skinName = "";
            strategy = SKIN_LOADER_STRATEGY_NONE;
            res.reset();
        } else if (strategy == SKIN_LOADER_STRATEGY_BUILD_IN) {
            res.useBuildIn(mAppContext.getResources(), skinName);
        } else {
            File file = new File(SkinFileUtils.getSkinDir(mAppContext), skinName);
            String error = strategy == SKIN_LOADER_STRATEGY_ASSETS ? copyFromAssets("skins/" + skinName, file) : null;
            PackageInfo info = error == null && file.isFile()
                    ? mAppContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0) : null;
            Resources skinResources = info == null ? null : openPackage(file);
            if (skinResources == null) {
                if (listener != null) {
                    listener.onFailed(error != null ? error : "skin package not usable: " + file);
                }
                return;
            }
            res.usePackage(skinResources, info.packageName);
        }
        SkinPreference.getInstance().setSkin(skinName, strategy);
        notifyUpdateSkin(null);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private String copyFromAssets(String asset, File dest) {
        try (InputStream in = mAppContext.getAssets().open(asset); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return null;
        } catch (Exception e) {
            return "skin asset " + asset + ": " + e;
        }
    }

    private Resources openPackage(File file) {
        try {
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, file.getAbsolutePath());
            Resources app = mAppContext.getResources();
            return new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
        } catch (Exception e) {
            return null;
        }
    }
}
