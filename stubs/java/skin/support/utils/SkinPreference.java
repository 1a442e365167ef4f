/* Stand-in for Android-skin-support 3.x (not served): the current skin (name and load strategy) and this app's remembered skin names, kept in SharedPreferences. */
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static final String FILE_NAME = "meta-data";
    private static final String KEY_SKIN_NAME = "skin-name";
    private static final String KEY_SKIN_STRATEGY = "skin-strategy";
    private static final String KEY_LAST_SKIN_NAME = "last-skin-name";
    private static final String KEY_GAME_PREVIOUS_SKIN_NAME = "game-previous-skin-name";
    private static SkinPreference sInstance;
    private final SharedPreferences mPref;

    private SkinPreference(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Called by SkinCompatManager.init. */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new SkinPreference(context);
        }
    }

    public static SkinPreference getInstance() {
        return sInstance;
    }

    public String getSkinName() {
        return mPref.getString(KEY_SKIN_NAME, "");
    }

    public int getSkinStrategy() {
        return mPref.getInt(KEY_SKIN_STRATEGY, -1);
    }

    /** Stores the skin now in use; SkinCompatManager calls it after a load succeeds. */
    public void setSkin(String skinName, int strategy) {
        mPref.edit().putString(KEY_SKIN_NAME, skinName).putInt(KEY_SKIN_STRATEGY, strategy).apply();
    }

    public String getLastSkinName() {
        return mPref.getString(KEY_LAST_SKIN_NAME, "");
    }

    public void setLastSkinName(String skinName) {
        mPref.edit().putString(KEY_LAST_SKIN_NAME, skinName).apply();
    }

    public String getGamePreviousSkinName() {
        return mPref.getString(KEY_GAME_PREVIOUS_SKIN_NAME, "");
    }

    public void setGamePreviousSkinName(String skinName) {
        mPref.edit().putString(KEY_GAME_PREVIOUS_SKIN_NAME, skinName).apply();
    }
}
