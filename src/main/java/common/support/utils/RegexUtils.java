package common.support.utils;

/**
 * Text pattern checks.
 */
public class RegexUtils {

    /**
     * True when the text is one or more decimal digits and nothing else.
     */
    public static boolean checkDigit(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
