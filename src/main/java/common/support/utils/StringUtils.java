package common.support.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String helpers: null-safe checks and number parsing (bad text parses as 0), the channel name,
 * the clipboard, MD5, version comparison.
 */
public class StringUtils {

    /**
     * Application meta-data key that holds the distribution channel.
     */
    private static final String CHANNEL_KEY = "CHANNEL";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String noNull(String str) {
        return str == null ? "" : str;
    }

    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * The channel from the application meta-data, or "" when the manifest names none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(CHANNEL_KEY) != null) {
                return String.valueOf(meta.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Puts the text on the system clipboard.
     */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static String MD5(String str) {
        return MD5Util.encode(str);
    }

    /**
     * "2.3.10" gives 2003010: each dot-separated part takes three digits. Text that is not a
     * version gives 0.
     */
    public static long convertVersionStringToLong(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String[] parts = version.trim().split("\\.");
        long value = 0;
        for (String part : parts) {
            try {
                value = value * 1000 + Long.parseLong(part.replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return value;
    }

    /**
     * Length in which each character outside ASCII (Chinese and the like) counts twice.
     */
    public static int getCharLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * True when the text is one or more Latin letters and nothing else.
     */
    public static boolean isEnglishWord(String str) {
        return str != null && str.matches("[a-zA-Z]+");
    }

    /**
     * Reads the whole stream as UTF-8 and closes it; "" if it cannot be read.
     */
    public static String loadRaw(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
