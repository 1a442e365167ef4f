/*
 * Lists the string codes of the voice-change effects. Source retention means a use of the
 * annotation is dropped at compile time, but the String constants remain ordinary compile-time
 * values.
 */
package com.qualavel.client.voice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VoiceTemplateEnum {
    //男变女
    String MAN_TO_WOMEN_VOICE = "man_to_women";
    //女变男
    String WOMEN_TO_MAN_VOICE = "women_to_man";
    //超高音
    String SUPER_HIGH_VOICE = "chao_gao_yin";
    //合唱
    String HE_CHANG_VOICE = "he_chang";
    //回声
    String HUI_SHENG_VOICE = "hui_sheng";
    //和声
    String HE_SHENG_VOICE = "he_sheng";
    //混响
    String HUN_XIANG_VOICE = "hun_xiang";
    //汤姆猫
    String TOM_CAT_VOICE = "tom_cat";
    //恶魔
    String E_MO_VOICE = "e_mo";
    //PAPI酱
    String PAPAI_JIANG_VOICE = "papai_jiang";
    //机器人
    String JI_QI_REN_VOICE = "ji_qo_ren";
    //颤音
    String CHAN_YIN_VOICE = "chan_yin";

}
