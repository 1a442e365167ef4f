package common.support.constant;

import android.os.Environment;

import common.ConvertApp;

/**
 * Intent extra and preference keys shared by the modules, and the handwriting user-dictionary
 * directory.
 */
public class ConstantLib {

    /**
     * Extra (boolean): the main page should show the ad pop-up it is opened for.
     */
    public static final String IS_SHOW_AD_IN_MAIN = "is_show_ad_in_main";
    /**
     * Extra (boolean): go on to the main page.
     */
    public static final String IS_JUMP_MAIN = "is_jump_main";
    /**
     * Extra (String): name of the tab the main page switches to, e.g. "me".
     */
    public static final String SHOW_MAIN_INDEX = "show_main_index";
    /**
     * Preference key: how often the keyboard's gold coin has been tapped.
     */
    public static final String GOLD_IS_CLICK_COUNT_KEY = "gold_is_click_count_key";
    /**
     * Task code of the new-user task "download the news app".
     */
    public static final String NEWUSER_DOWNLOAD_QTT_LOCAL = "D_NEW_QTT_DOWNLOAD_LOCAL";

    /**
     * Directory of the handwriting user dictionaries, ending with a separator.
     */
    public static String authDirPath = Environment.getExternalStorageDirectory().getPath()
            + "/" + ConvertApp.getProductName() + "/hw/";
}
