/*
 * Integer keys for voice modes and effects, a named enum of effects, and the recorder's audio
 * parameters. The effect ints 0–21 have the same names and values as the Effect_Type indices, so
 * either can be used to look up a label.
 */
package com.qualavel.client.voice;

public class VoiceTemplateKey {
    /**
     * FEMALE2MALE, VOICE_SPECK and RAW all equal 0, and VOICE_CHANGE equals FEMALE. A value alone
     * does not tell which group it came from.
     */
    public static final int FEMALE2MALE = 0;
    public static final int VOICE_SPECK = 0;
    public static final int VOICE_CHANGE = 1;
    public static final int FEMALE = 1;
    public static final int MALE = 2;
    public static final int TOM = 3;
    public static final int PAPI = 4;
    public static final int EVIL = 5;
    public static final int DEREVERB = 6;
    public static final int ECHO = 7;
    public static final int FLANGE = 8;
    public static final int ROBOT = 9;
    public static final int CHORUS = 10;
    public static final int LOWCUT = 11;
    public static final int RESAMPLE = 12;
    public static final int PHASE = 13;
    public static final int INTERVAL = 14;
    public static final int HIGHTONE = 15;
    public static final int SINGLETONE = 16;
    public static final int TREMOLOTONE = 17;
    public static final int HARMONY = 18;
    public static final int DISTIORTION = 19;
    public static final int ACCOMPANY = 20;
    public static final int ADJUST = 21;
    public static final int RAW = 0;

    /**
     * Pairs each effect with a display label and its numeric index. RAW's label is empty.
     */
    public enum Effect_Type {
        RAW("", 0), FEMALE("男变女", 1),
        MALE("女变男", 2),
        TOM("TOM猫", 3),
        PAPI("PAPI酱", 4),
        EVIL("恶魔", 5),
        DEREVERB("混响", 6),
        ECHO("回声", 7),
        FLANGE("颤音", 8),
        ROBOT("机器人", 9),
        CHORUS("合唱", 10),
        LOWCUT("低切", 11),
        RESAMPLE("重采样", 12),
        PHASE("相位", 13),
        INTERVAL("间隙", 14),
        HIGHTONE("超高音", 15),
        SINGLETONE("单声调", 16),
        TREMOLOTONE("震音", 17),
        HARMONY("和声", 18),
        DISTIORTION("失真", 19),
        ACCOMPANY("背景", 20),
        ADJUST("微调", 21);

        private String name;
        private int index;

        Effect_Type(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Scans the values in declaration order and returns the first label whose index matches.
         * For example, getName(7) returns the ECHO label, getName(0) returns "", and an index
         * outside 0–21 returns null.
         */
        public static String getName(int index) {
            for (Effect_Type c : Effect_Type.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        /**
         * The setters change the state of a shared enum constant, so a change is seen by every
         * later caller, getName(int) included.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Recording settings: 16 bits per sample, a high rate of 44100 Hz and a low rate of 8000 Hz.
     * Recordings are saved with a .wav extension.
     */
    public static final int RECORDER_BPP = 16;
    public static final int RECORDER_SAMPLE_RATE_HIGH = 44100;
    public static final int RECORDER_SAMPLE_RATE_LOW = 8000;
    public static final String AUDIO_RECORDER_FILE_EXT_WAV = ".wav";
    public static final int BUFFER_BYTES_ELEMENTS = 4096;
    /**
     * Result codes for effect processing: 0 means success and -1 means failure.
     */
    public static final int PROCESS_OK = 0;
    public static final int PROCESS_ERROR = -1;

}
