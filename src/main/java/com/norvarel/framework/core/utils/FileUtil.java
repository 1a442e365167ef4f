package com.norvarel.framework.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files: write a stream, read a text, unzip, delete a directory.
 */
public class FileUtil {

    /**
     * Writes the whole stream into file (made with its parent directories) and closes the stream.
     */
    public static void writeFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
        }
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unpacks the zip into dir. Entries that would land outside dir are refused; false on any error.
     */
    public static boolean unzip(String zipPath, String dir) {
        File target = new File(dir);
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = target.getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zin, os);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes what the directory holds, and the directory itself when deleteSelf.
     */
    public static void deleteDir(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getAbsolutePath(), true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
