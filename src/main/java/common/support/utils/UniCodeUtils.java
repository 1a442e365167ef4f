package common.support.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns "\\uXXXX" escapes inside a text into the characters they stand for.
 */
public class UniCodeUtils {

    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String unicodeToString(String str) {
        Matcher m = ESCAPE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
