/* Stand-in for Android-skin-support 3.x (not served): answers colours and drawables from the current skin (a skin package, or the app's own "<name>_<skin>" resources), and from the app's resources when the skin has no such entry or no skin is set. */
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;

public class SkinCompatResources {
    private static final SkinCompatResources sInstance = new SkinCompatResources();
    /** Resources of the skin, or null when the app's own resources are in use. */
    private Resources mSkinResources;
    private String mSkinPkgName;
    /** Suffix of the app's own skin resources ("night" for sk_x_night), or null for a skin package. */
    private String mSkinSuffix;

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    /** Back to the app's own resources. */
    public synchronized void reset() {
        mSkinResources = null;
        mSkinPkgName = null;
        mSkinSuffix = null;
    }

    /** A skin built into the app: entry x answers from x_suffix where the app has one. */
    public synchronized void useBuildIn(Resources appResources, String suffix) {
        mSkinResources = appResources;
        mSkinPkgName = null;
        mSkinSuffix = suffix;
    }

    /** A skin package: entry x answers from the package's entry x of the same type. */
    public synchronized void usePackage(Resources skinResources, String pkgName) {
        mSkinResources = skinResources;
        mSkinPkgName = pkgName;
        mSkinSuffix = null;
    }

    /** The skin's id for the app's resId, or 0. */
    private synchronized int skinId(Context context, int resId) {
        if (mSkinResources == null || resId == 0) {
            return 0;
        }
        Resources app = context.getResources();
        try {
            String name = app.getResourceEntryName(resId);
            String type = app.getResourceTypeName(resId);
            if (mSkinSuffix != null) {
                return app.getIdentifier(name + "_" + mSkinSuffix, type, app.getResourcePackageName(resId));
            }
            return mSkinResources.getIdentifier(name, type, mSkinPkgName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static int getColor(Context context, int resId) {
        int id = sInstance.skinId(context, resId);
        return id != 0 ? ResourcesCompat.getColor(sInstance.mSkinResources, id, null) : ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        int id = sInstance.skinId(context, resId);
        return id != 0 ? ResourcesCompat.getColorStateList(sInstance.mSkinResources, id, null) : ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        int id = sInstance.skinId(context, resId);
        return id != 0 ? ResourcesCompat.getDrawable(sInstance.mSkinResources, id, null) : ContextCompat.getDrawable(context, resId);
    }
}
