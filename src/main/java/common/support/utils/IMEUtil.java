/*
 * Static helpers that read an editor's EditorInfo or InputConnection. They report whether the
 * editor belongs to one of two fixed app packages and is in send mode, whether given IME option
 * bits are set, whether it takes numeric input, and what text it holds.
 */
package common.support.utils;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

public class IMEUtil {

    public static boolean isInWeiXin(EditorInfo ei) {
        return ei != null && "com.tencent.mm".equals(ei.packageName) && isSendInputMode(ei);
    }

    public static boolean isInQQ(EditorInfo ei) {
        return ei != null && "com.tencent.mobileqq".equals(ei.packageName) && isSendInputMode(ei);
    }

    /**
     * 是否为发送输入模式
     *
     * @param ei {@link EditorInfo}
     */
    private static boolean isSendInputMode(EditorInfo ei) {
        // The no-enter-action flag stays in the mask, so any editor with that flag set matches no
        // case below and falls through to true, as do unlisted actions such as none or
        // unspecified.
        final int imeActionId = ei.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (imeActionId) {
            case EditorInfo.IME_ACTION_SEND:
                return true;
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_DONE:
                return false;
            // Equality with the flags mask needs multi-line to be the only flag: multi-line alone
            // gives true, but multi-line plus cap-sentences gives false.
            case EditorInfo.IME_ACTION_NEXT:
                // 仅多行输入框视为发送模式
                return (ei.inputType & EditorInfo.TYPE_MASK_FLAGS) == EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        return true;
    }


    /**
     * @return 当前 InputConnection 中的内容
     */
    public static String getCurrentEditText(InputConnection ic) {
        if (ic == null) {
            return null;
        }
        // A default request with flags 0; null comes back when there is no extracted text or its
        // text is null.
        ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText != null && extractedText.text != null) {
            return extractedText.text.toString();
        } else {
            return null;
        }
    }

    public static boolean containsImeOptions(EditorInfo attribute, int option) {
        if (attribute == null)
            return false;
        // Every bit of option must be set, so an option of 0 is true for any non-null attribute.
        return (attribute.imeOptions & option) == option;
    }


    public static boolean isNumberInputMode(EditorInfo ei) {
        if (ei == null) {
            return false;
        }
        int inputType = ei.inputType;
        int inputClass = inputType & EditorInfo.TYPE_MASK_CLASS;
        if (inputClass == EditorInfo.TYPE_CLASS_NUMBER
                || inputClass == EditorInfo.TYPE_CLASS_DATETIME
                || inputClass == EditorInfo.TYPE_CLASS_PHONE
                ) {
            return true;
        }

        return false;
    }
}
