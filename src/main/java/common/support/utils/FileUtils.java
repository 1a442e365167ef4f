/*
 * Copies files through 8 KB buffers, empties directories depth-first, reads a whole file into
 * memory, and maps document, content and file URIs to paths, usually by querying the content
 * resolver for the "_data" column. All methods are static and keep no state. The String copy
 * overloads funnel into the three-argument copyFile, directory clean-up into the recursive delete,
 * and each URI branch into getDataColumn. Copy, clean-up and read failures come back as false or
 * null rather than as exceptions.
 */
package common.support.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies, directory clean-up, content and media-store paths.
 */
public class FileUtils {

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(srcPath, destPath, true);
    }

    /**
     * Copies srcPath to destPath, making the parent directories. An existing destination is
     * replaced only when cover is true. Returns whether the copy was made.
     */
    public static boolean copyFile(String srcPath, String destPath, boolean cover) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        // With cover false, an existing destination stops the copy before anything is opened, even
        // if it is an empty file or a directory.
        if (dest.exists() && !cover) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // Opening the output truncates an existing destination, so a read that fails mid-copy
            // leaves only the bytes written so far.
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Copies the file into dirPath (which ends with a separator) under fileName.
     */
    public static boolean copyFile(File srcFile, String dirPath, String fileName) {
        // The target path is plain concatenation: "/sdcard/a/" + "b.png" gives "/sdcard/a/b.png",
        // but "/sdcard/a" + "b.png" gives "/sdcard/ab.png". A null srcFile returns false without
        // calling the copy.
        return srcFile != null && copyFile(srcFile.getPath(), dirPath + fileName, true);
    }

    /**
     * Deletes the file at the path if present and creates it empty, with its parent directories.
     */
    public static boolean createFileByDeleteOldFile(String filePath) {
        File file = new File(filePath);
        // A non-empty directory cannot be deleted, so an existing non-empty directory at this path
        // gives false.
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes everything inside the directory, keeping the directory itself.
     */
    public static boolean deleteAllInDir(File dir) {
        return deleteFilesInDir(dir, null);
    }

    /**
     * Deletes everything inside the directory except the entry named keepName.
     */
    public static boolean deleteFilesInDir(File dir, String keepName) {
        // A null, missing or non-directory argument gives false, and an empty directory gives
        // true.
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        // listFiles is null when the directory cannot be listed, and then nothing is deleted and
        // true is returned.
        if (files != null) {
            for (File f : files) {
                // keepName is compared only with the names of direct children, so a nested entry
                // with that name is still deleted along with its directory.
                if (keepName != null && keepName.equals(f.getName())) {
                    continue;
                }
                // &= records a failure but keeps going, so one undeletable entry still lets the
                // rest be removed and makes the result false.
                ok &= delete(f);
            }
        }
        return ok;
    }

    /**
     * Children are deleted first so the directory is empty when its own delete runs. Child results
     * are ignored, but a surviving child makes the parent's delete fail, so false still reaches
     * the caller.
     */
    private static boolean delete(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File child : files) {
                    delete(child);
                }
            }
        }
        return f.delete();
    }

    /**
     * The media-store content URI of an image file, adding the file to the store when it is not
     * there yet.
     */
    public static Uri getImageContentUri(File imageFile, Context context) {
        String filePath = imageFile.getAbsolutePath();
        // Only a row whose DATA column is exactly this absolute path matches, so a differently
        // spelled path to the same file is not found.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only a file that exists on disk is added to the store, and a missing file with no row
        // gives null.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        // The new row carries only the path, and the URI that insert returns is passed straight
        // back.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The file-system path behind a file, content or document URI, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document URIs exist from API 19. Below that, or for any other URI, the scheme checks
        // further down decide.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // For example, docId "primary:DCIM/a.jpg" gives <external storage>/DCIM/a.jpg,
                // while any other volume id gives null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // "raw:" ids already hold a path, so "raw:/storage/emulated/0/Download/x.pdf"
                    // just loses its four-character prefix.
                    return docId.substring(4);
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For example, "image:123" queries the images table with _id = 123. Any type other
                // than image or video is looked up in the audio table.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no _data column, and the
                // catch below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The whole content of the file, or null when it is missing or unreadable.
     */
    public static byte[] readData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length at open time, cast to int.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                // read may return fewer bytes than requested, so the loop resumes from off until
                // the buffer is full.
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    // If the file ends early, the unread tail stays zero and the full-length array
                    // is still returned.
                    break;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Accepts null and swallows IOException, so the finally blocks that call it never throw.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
