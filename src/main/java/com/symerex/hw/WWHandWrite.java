/*
 * Declares the numeric constants and static native entry points that Java code shares with a
 * native handwriting and input-method library. The constants cover key codes, keyboard types,
 * touch event types, recognition range flags, API result codes, input modes and language ids. The
 * native methods take and return primitive arrays and ints. IMDecoderService calls a few of them
 * directly: Authorization, apkBinding, imSplImeDeinit and the user database pair
 * imSplImePrepareUserDB and imSplImeCreateUserDB. As with any Java native method, calling one
 * before its library is loaded throws UnsatisfiedLinkError.
 */
package com.symerex.hw;

import android.content.Context;

/**
 * For JNI use.
 *
 */
public class WWHandWrite {
    /**
     * Zero is kept for "no key", below every printable key code defined after it.
     */
    public static final int KEY_NULL = 0;

    /**
     * Letter keys are their ASCII character values, so a typed lowercase char can be passed
     * straight through as a key code; for example, 'a' is 97 and 'z' is 122.
     */
    public static final int KEY_A = 'a';
    public static final int KEY_B = 'b';
    public static final int KEY_C = 'c';
    public static final int KEY_D = 'd';
    public static final int KEY_E = 'e';
    public static final int KEY_F = 'f';
    public static final int KEY_G = 'g';
    public static final int KEY_H = 'h';
    public static final int KEY_I = 'i';
    public static final int KEY_J = 'j';
    public static final int KEY_K = 'k';
    public static final int KEY_L = 'l';
    public static final int KEY_M = 'm';
    public static final int KEY_N = 'n';
    public static final int KEY_O = 'o';
    public static final int KEY_P = 'p';
    public static final int KEY_Q = 'q';
    public static final int KEY_R = 'r';
    public static final int KEY_S = 's';
    public static final int KEY_T = 't';
    public static final int KEY_U = 'u';
    public static final int KEY_V = 'v';
    public static final int KEY_W = 'w';
    public static final int KEY_X = 'x';
    public static final int KEY_Y = 'y';
    public static final int KEY_Z = 'z';

    /**
     * Uppercase letters get their own codes, 32 below the lowercase ones; for example, 'A' is 65
     * and 'a' is 97.
     */
    public static final int KEY_UA = 'A';
    public static final int KEY_UB = 'B';
    public static final int KEY_UC = 'C';
    public static final int KEY_UD = 'D';
    public static final int KEY_UE = 'E';
    public static final int KEY_UF = 'F';
    public static final int KEY_UG = 'G';
    public static final int KEY_UH = 'H';
    public static final int KEY_UI = 'I';
    public static final int KEY_UJ = 'J';
    public static final int KEY_UK = 'K';
    public static final int KEY_UL = 'L';
    public static final int KEY_UM = 'M';
    public static final int KEY_UN = 'N';
    public static final int KEY_UO = 'O';
    public static final int KEY_UP = 'P';
    public static final int KEY_UQ = 'Q';
    public static final int KEY_UR = 'R';
    public static final int KEY_US = 'S';
    public static final int KEY_UT = 'T';
    public static final int KEY_UU = 'U';
    public static final int KEY_UV = 'V';
    public static final int KEY_UW = 'W';
    public static final int KEY_UX = 'X';
    public static final int KEY_UY = 'Y';
    public static final int KEY_UZ = 'Z';

    /**
     * Digit keys run from '0' (48) to '9' (57), so subtracting KEY_0 from one of them gives its
     * digit value.
     */
    public static final int KEY_0 = '0';
    public static final int KEY_1 = '1';
    public static final int KEY_2 = '2';
    public static final int KEY_3 = '3';
    public static final int KEY_4 = '4';
    public static final int KEY_5 = '5';
    public static final int KEY_6 = '6';
    public static final int KEY_7 = '7';
    public static final int KEY_8 = '8';
    public static final int KEY_9 = '9';

    /**
     * Symbol keys reuse their printable character codes, in the same way as the letters and
     * digits.
     */
    public static final int KEY_Sharp = '#';
    public static final int KEY_Star = '*';
    public static final int KEY_AT = '@';

    public static final int KEY_WILDCHAR  = '?';
    /**
     * The separator is the apostrophe character, written with an escape inside the char literal.
     */
    public static final int KEY_SEPARATOR = '\'';

    //扩展键
    public static final int MYEXT_1   = '{';
    /**
     * Each extension key is a distinct punctuation character, so none of them collides with the
     * letters, digits or other symbol keys above.
     */
    public static final int MYEXT_2   = '}';
    public static final int MYEXT_3   = '[';
    public static final int MYEXT_4   = ']';
    public static final int MYEXT_5   = '(';
    public static final int MYEXT_6   = ')';

    public static final int MYEXT_7   = '$';

    public static final int MYEXT_8   = '&';
    public static final int MYEXT_9   = '%';

    public static final int MYEXT_10  = ';';
    public static final int MYEXT_11  = '!';
    public static final int MYEXT_12  = '^';
    public static final int MYEXT_13  = '\"';
    public static final int MYEXT_14  = ',';

    public static final int MYEXT_15  = '|';

    public static final int KEY_Dot = '.';  
    /**
     * KEY_Back sits inside the 0x80 function-key block, between KEY_OK (0x85) and KEY_Return
     * (0x87).
     */
    public static final int KEY_Back = 0x86;

    /**
     * 0x08 is the ASCII backspace control code, a separate value from KEY_Back.
     */
    public static final int KEY_NEW_DEL = 0x08;

    //虚拟功能键 
    public static final int KEY_FUNC_NULL = 0x80;  
    /**
     * Function keys start at 0x80, above every character-based key here (the highest, '}', is
     * 0x7D), so the two groups can never collide.
     */
    public static final int KEY_Left = 0x81;  
    public static final int KEY_Right = 0x82;
    public static final int KEY_Up = 0x83;    
    public static final int KEY_Down = 0x84; 

    //特殊键 
    public static final int KEY_OK = 0x85;  
    /**
     * Together the function keys fill 0x80 to 0x87 with no gaps.
     */
    public static final int KEY_Return = 0x87; 

    //输入法API功能键
    public static final int KEY_API_NULL = 0x90;
    /**
     * These are written in decimal and continue after KEY_API_NULL (0x90, which is 144) from 145
     * to 150, then skip to 154.
     */
    public static final int KEY_API_SHORTCUTS   = 145;
    public static final int KEY_API_SWITCH_LT_LOWUP = 146; //修改大小写
    public static final int SPKEY_API_RESET = 147;
    public static final int SPKEY_API_SYLLABLE = 148;
    public static final int SPKEY_API_ASSOCIATE = 149;
    public static final int SPKEY_API_AUTOCOMMIT = 150;  //Auto commit
    public static final int SPKEY_API_AUTOBACK = 154;    //Auto back

    //键盘类型
    public static final int KBT_DIGIT = 1;
    /**
     * Only two keyboard types are defined here.
     */
    public static final int KBT_QWERTY = 2;
    
    //触控事件
    public static final int Type_Down = 0;
    /**
     * Touch event types are the small integers 0 to 4.
     */
    public static final int Type_Up = 1;
    public static final int Type_SWYPEING = 2;
    public static final int Type_STOP = 3;
    public static final int Type_LongPress = 4;

    //写字范围 
    public static final int WWHW_RANGE_NUMBER = 0x0001;
    /**
     * Each range flag is a separate bit, so flags can be combined with OR; for example, NUMBER |
     * LOWER_CHAR | UPPER_CHAR gives 0x0007.
     */
    public static final int WWHW_RANGE_LOWER_CHAR = 0x0002;
    public static final int WWHW_RANGE_UPPER_CHAR = 0x0004; 
    public static final int WWHW_RANGE_ASC_SYMBOL = 0x0008;
    public static final int WWHW_RANGE_CHN_SYMBOL = 0x0800;
    public static final int WWHW_RANGE_GB2312 = 0x8000;

    // Return value of API
    public static final int SMR_OK = 0;
    /**
     * Zero means success and 1 means ignored; the failure codes fill 16 to 20.
     */
    public static final int SMR_Ignored = 1;
    public static final int SMR_Failed = 16;
    public static final int SMR_EngineNotInit = 17;
    public static final int SMR_NoEngine = 18;
    public static final int SMR_NullEvent = 19;
    public static final int SMR_InvalidEventType = 20;

    //输入模式
    public static final int IM_FIXCODE = 3;
    /**
     * The modes are not declared in numeric order; together they cover 0 to 6. Because they are
     * compile-time constants, IMDecoderService can use them as switch labels.
     */
    public static final int IM_MYANMAR = 4;
    public static final int IM_LATIN = 5;
    public static final int IM_PINYIN = 1;
    public static final int IM_STROKE = 2;
    public static final int IM_CHAR = 6;
    public static final int IM_NULL = 0;
    
    //支持的語種
    public static final int SL_None = 0; //无/无语言/None
    /**
     * The language ids run in sequence from 1 to 27.
     */
    public static final int SL_Afrikaans = 1; //南非荷兰语/Afrikaans
    public static final int SL_Albanian = 2;//阿尔巴尼亚语（Albanian）
    public static final int SL_Arabic = 3;//阿拉比亚语（Arabic）
    public static final int SL_Basque = 4;//巴斯克语（Basque）
    public static final int SL_Belarusian = 5;//白俄罗斯语（Belarusian）
    public static final int SL_Bulgarian = 6;//保加利亚语（Bulgarian）
    public static final int SL_Catalan = 7;//加塔兰语/Catalan
    public static final int SL_Chinese = 8;//中文（Chinese）
    public static final int SL_Croatian = 9;//克罗地亚语（Croatian）
    public static final int SL_Czech = 10;//捷克语（Czech）
    public static final int SL_Danish = 11;//丹麦语/Danish
    public static final int SL_Dutch = 12;//荷兰语/Dutch
    public static final int SL_English = 13;//英文/English
    public static final int SL_Estonian = 14;//爱沙尼亚语（Estonian）
    public static final int SL_Faeroese = 15;//法罗斯语（Faeroese）
    public static final int SL_Farsi = 16;//波斯语（Farsi）
    public static final int SL_Finnish = 17;//芬兰文/Finnish
    public static final int SL_French = 18;//法文/French
    public static final int SL_Gaelic = 19;//盖尔语（Gaelic）
    public static final int SL_German = 20;//德文/German
    public static final int SL_Greek = 21;//希腊文/Greek
    public static final int SL_Hebrew = 22;//希伯莱文/Hebrew
    public static final int SL_Hindi = 23;//印地文/Hindi
    public static final int SL_Hungarian = 24;//匈牙利文/Hungarian
    public static final int SL_Icelandic = 25;//冰岛文/Icelandic
    public static final int SL_Indonesian = 26;//印度尼西亚文（Indonesian）
    public static final int SL_Italian = 27;//意大利语/Italian
    
    /**
     * This id is 0x42 (66), well outside the sequence of language ids above.
     */
    public static final int SL_Myanmar = 0x42;
    
    /**
     * Takes a memory buffer together with an explicit length; IMDecoderService.hwInit does not
     * call it.
     */
    public static native int hwInit(byte[] mem, int len);
    
    public static native int hwRecognize(short[] traceBuffer,char[] resultBuffer,int candNum,int range);
    public static native int hwRecognizeMulti(short[] traceBuffer,char[] resultBuffer);
    /**
     * IMDecoderService calls this and Authorization and ignores the int they return.
     */
    public static native int apkBinding(Context context);
    public static native int Authorization(char[] authString);
    
    /**
     * Takes a mode type, two int arguments and four separate memory buffers in a single call.
     */
    public static native int imSplImeInit(int type,int arg1,int arg2,byte[] mem1,byte[] mem2,byte[] mem3,byte[] mem4);
    public static native int imSplImeOpenUModeDB(byte[] mem);
    public static native int imSplImeCloseUModeDB();
    public static native int imSplImeHwAssociate(char[] hwChar);
    /**
     * IMDecoderService.enInit calls this, and the result is not checked.
     */
    public static native int imSplImeDeinit();
    public static native int imSplImeProcessKey(int key,int keyEvent,int EventType);
    public static native char[] imSplImeCandPinyin(int candNo);
    public static native char[] imSplImeCandPinyin9(int candNo);
    public static native int imSplImeAddPYCorrect(char[] pyStr,int pyLen,char[] psText,int textLen);
    
    /**
     * Each imGetGlobals_ method reads one value from native state: the ones returning int give an
     * index, count or flag, and the ones returning char[] give text.
     */
    public static native int imGetGlobals_All_select(int index);
    public static native int imGetGlobals_All_candidatesNum();
    public static native char[] imGetGlobals_All_candidates(int num);
    public static native int imGetGlobals_outputInfo_upscreenLen();
    public static native char[] imGetGlobals_outputInfo_upscreenStr();
    public static native int imGetGlobals_outputInfo_syllableNum();
    public static native int imGetGlobals_outputInfo_syllableIndex();
    public static native char[] imGetGlobals_outputInfo_syllables(int num);
    public static native char[] imGetGlobals_outputInfo_compString();
    public static native int imGetGlobals_outputInfo_isAssociateMode();
    public static native int imGetGlobals_outputInfo_isCanUpScreen();
    public static native char[] imGetGlobals_outputInfo_inputString();
    public static native int imSplImeCandProperty(int candNo);
    
    // user dict
    public static native int imSplImeCopyUserDB(byte[] mem);
    /**
     * IMDecoderService uses this return value as the exact byte length of a user database buffer.
     */
    public static native int imSplImePrepareUserDB(int type);
    /**
     * loadUserDB passes a new zero-filled array of the prepared size here whenever the stored file
     * is missing or the wrong size.
     */
    public static native int imSplImeCreateUserDB(int type,byte[] mem);
    public static native int imSplImeUserDBDelPhr(int type,byte[] mem,int candNo);
    public static native int imSplImeUserDBIsNewPhr(int type,byte[] mem,int candNo);
    /**
     * Most user database methods take the mode type and the database byte array, plus a candidate
     * number where one item is meant.
     */
    public static native int imSplImeUserDBGetCount(int type,byte[] mem);
    public static native char[] imSplImeUserDBGetCode(int type,byte[] mem,int candNo);
    public static native char[] imSplImeUserDBGetPhr(int type,byte[] mem,int candNo);
    /**
     * Code and phrase text are passed as char arrays, each with its length given separately.
     */
    public static native int imSplImeUserDBItemExisted(int type,byte[] mem,char[] code,int codelen,char[] phr,int phrlen);
    public static native int imSplImeUserAddExt(int type,byte[] mem,char[] code,int codelen,char[] phr,int phrlen);
    /**
     * Unlike the other add method, this one takes no database byte array.
     */
    public static native int imSplImeUserAdd(int type,char[] code,int codelen,char[] phr,int phrlen);

}
