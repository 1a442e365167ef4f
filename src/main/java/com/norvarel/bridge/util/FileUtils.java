/*
 * Saves and reads strings as files in an "hl" directory under the app files directory. That
 * directory is resolved once, when the class is loaded, through the context from BridgeUtil.
 * saveToLocalFile creates the directory if needed and refuses any name that resolves outside it.
 * readFromLocalFile looks up an exact file name and returns the file's content as a string. Errors
 * are printed: the read returns null and the write is skipped.
 */
package com.norvarel.bridge.util;

import android.content.Context;

import com.norvarel.bridge.BridgeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class FileUtils {
    /**
     * Static fields initialise in textual order, so PATH_ROOT is set before PATH_H5_LOCALE. If no
     * context exists when the class loads, the root is empty and the directory becomes "/hl/".
     */
    private static String PATH_ROOT = getPathRoot();
    private static String PATH_H5_LOCALE = PATH_ROOT + "/hl/";


    public static void saveToLocalFile(String fileName, String local) {
        File cacheFile = new File(PATH_H5_LOCALE);
        FileOutputStream fos = null;
        ByteArrayInputStream bis = null;
        try {
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            File localeFile = new File(cacheFile, fileName);
            // The canonical path check blocks names such as "../x", which resolve to the parent of
            // hl. In that case the method returns without writing.
            if (!isInsideDirectory(cacheFile, localeFile)) {
                return;
            }
            if (!localeFile.exists()) {
                localeFile.createNewFile();
            }
            // getBytes here and bos.toString when reading both use the platform default charset,
            // so content written and read on the same device matches.
            bis = new ByteArrayInputStream(local.getBytes());
            // FileOutputStream truncates any existing file, so a save replaces the whole previous
            // content.
            fos = new FileOutputStream(localeFile);
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 at the end of the data, and the loop stops on any value that is not
            // positive.
            while ((len = bis.read(buff)) > 0) {
                fos.write(buff, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String readFromLocalFile(String fileName) {
        File cacheFile = new File(PATH_H5_LOCALE);
        if (!cacheFile.exists() || !cacheFile.isDirectory()) {
            return null;
        }
        File[] files = cacheFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only an entry whose name equals fileName exactly is accepted, so a name
                // containing a separator never matches and the method returns null.
                return fileName.equals(name);
            }
        });
        if (files == null || files.length <= 0) {
            return null;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            fis = new FileInputStream(files[0]);
            byte[] buff = new byte[1024];
            int len;
            while ((len = fis.read(buff)) > 0) {
                bos.write(buff, 0, len);
            }
            // Only the first matching file is read; at most one entry can have the exact name.
            return bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "hl2" from passing a prefix match
        // against "hl", and it also rejects the directory itself as a target.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    private static String getPathRoot() {
        Context context = BridgeUtil.getContext();
        if (context == null) {
            return "";
        }
        String packageName = context.getPackageName();
        StringBuilder builder = new StringBuilder();
        // This mnt/sdcard path is kept only if getFilesDir throws; otherwise the next statement
        // replaces it with the app's files directory.
        builder.append("mnt").append(File.separator)
                .append("sdcard").append(File.separator)
                .append(packageName);
        try {
            builder = new StringBuilder(context.getFilesDir().getAbsolutePath());
        } catch (Exception e) {
            //ignore
        }
        return builder.toString();
    }
}
