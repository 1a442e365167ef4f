/*
 * String constants used as keys for input settings and feature switches, with no logic. Only the
 * string value identifies an entry, so changing a value stops anything saved under the old string
 * from being found.
 */
package common.support.utils;

public class InputConstant {
    /**
     * These three keys use short values while the rest repeat their constant names; only the
     * values matter, so they must stay distinct.
     */
    public static final String KEY_PUSH_SETTING_SWITCH = "key_p_s_s";
    public static final String KEY_PERSON_RECONMEND = "key_p_r_d";
    public static final String KEY_COIN_MISC_SWITCH = "key_c_m_s";

    /**
     * The FRZZY spelling is part of the value as well as the name; correcting it would change the
     * key.
     */
    public static final String KEY_SETTING_FRZZY_SYLLABLES_DATA = "KEY_SETTING_FRZZY_SYLLABLES_DATA";

    // 模糊音
    public static final String KEY_SETTING_SWITCH_FUZZY_SYLLABLES = "KEY_SETTING_SWITCH_FUZZY_SYLLABLES";

    // 用户体验
    public static final String KEY_SETTING_SWITCH_USER_EXPERIENCE = "KEY_SETTING_SWITCH_USER_EXPERIENCE";
    //联想
    public static final String KEY_SETTING_SWITCH_THINKS = "KEY_SETTING_SWITCH_THINKS";
    public static final String KEY_SETTING_SWITCH_SPACE_THINKS = "KEY_SETTING_SWITCH_SPACE_THINKS";

    public static final String KEY_SETTING_SWITCH_CLIPBOARD = "KEY_SETTING_SWITCH_CLIPBOARD";
    public static final String KEY_SETTING_SWITCH_ERRORCORRECT = "KEY_SETTING_SWITCH_ERRORCORRECT";
    public static final String KEY_SETTING_SWITCH_MOVE_CURSOR = "KEY_SETTING_SWITCH_MOVE_CURSOR";
    public static final String KEY_SETTING_SWITCH_SLIDING_DELETE = "KEY_SETTING_SWITCH_SLIDING_DELETE";
    public static final String KEY_SETTING_SWITCH_SLIDING_UP_INPUT = "KEY_SETTING_SWITCH_SLIDING_UP_INPUT";

    // 五笔拼音混合开关
    public static final String KEY_SETTING_SWITCH_WB_AND_PINYIN = "KEY_SETTING_SWITCH_WB_AND_PINYIN";

    // 5笔字根提示开关
    public static final String KEY_SETTING_SWITCH_WB_CODE_TOAST = "KEY_SETTING_SWITCH_WB_CODE_TOAST";

    // 手写拼音提示开关
    public static final String KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST = "KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST";
}
