/*
 * Each call makes sure the directory exists, opens log.txt in append mode and closes it again, so
 * no file handle is held between calls.
 */
package common.support.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.ConvertApp;

/**
 * Appends "time tag msg" lines to <storage root>/<product name>/log/log.txt. Failures to write are
 * ignored.
 */
public class LogToFile {

    /**
     * SimpleDateFormat is not thread-safe. It is used only inside the synchronized write, which
     * also keeps lines from different threads from interleaving.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    public static synchronized void write(String tag, String msg) {
        File dir = new File(Environment.getExternalStorageDirectory(), ConvertApp.getProductName() + "/log");
        // If the directory cannot be created, the message is dropped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "log.txt"), true);
            writer.write(FORMAT.format(new Date()) + " " + tag + " " + msg + "\n");
        } catch (IOException ignored) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
