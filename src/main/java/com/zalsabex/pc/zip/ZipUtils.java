/*
 * Extracts a zip archive into a directory, builds a zip archive from a directory tree, and deletes
 * folders recursively. Extraction reads entries in archive order and streams each into its
 * resolved file. Compression recurses through addDir and names entries by their path relative to
 * the source root, using "/" between folders. Both directions move bytes through the shared copy
 * helper.
 */
package com.zalsabex.pc.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Unpacks a skin package into a folder and packs a folder back into a package.
 */
public class ZipUtils {

    /** Unpacks every entry of the zip file into outDir (entries leaving outDir are skipped). */
    public static void zipContraMultiFile(String zipPath, String outDir) throws IOException {
        // Canonical form resolves "..", so the prefix test below compares real locations.
        File root = new File(outDir).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // An entry named "../x" resolves outside root and is skipped. An entry resolving
                // to root itself fails too, because the test needs root plus a separator.
                if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created here because an archive may list a file before, or without,
                // its folder entry.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy stops at the end of the current entry and does not close the stream, so
                    // the next getNextEntry call still works.
                    copy(in, os);
                }
            }
        }
    }

    /** Packs the files under srcDir (paths relative to it) into the zip file destZip. */
    public static void compress(String srcDir, String destZip) throws IOException {
        File root = new File(srcDir);
        File dest = new File(destZip);
        dest.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest))) {
            // An empty prefix makes top-level names relative, for example "a.txt", or "sub/b.txt"
            // one level down.
            addDir(out, root, "");
        }
    }

    private static void addDir(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or an I/O error, which adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = prefix + file.getName();
            // Directories get no entry of their own, so empty folders are absent from the archive.
            if (file.isDirectory()) {
                addDir(out, file, name + "/");
            } else {
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    /** Deletes the folder with everything in it. */
    public static void deleteFolder(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolder(child);
            }
        }
        // Children are removed first, because a non-empty directory cannot be deleted.
        file.delete();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Stops when read returns -1 at the end of the stream or entry.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
