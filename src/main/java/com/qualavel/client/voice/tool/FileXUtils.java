package com.qualavel.client.voice.tool;

import java.io.File;

/**
 * Files of the voice recorder: recordings go into AUDIO_WAV_BASE_PATH below external storage.
 */
public class FileXUtils {
    public static final String AUDIO_WAV_BASE_PATH = "/qjpvoicechange/record/";

    /** A new recording's name (without extension), from the current time. */
    public static String createFileName() {
        return "record_" + System.currentTimeMillis();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
