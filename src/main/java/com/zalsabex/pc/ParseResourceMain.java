/*
 * Walks the chunks of a resources.arsc file held in one byte array and rewrites values in place,
 * then writes the whole array out. parseArsc reads the global string pool before each package, and
 * editPackage uses those strings for file paths. editPackage reads the package's key pool for
 * entry names, then visits each type chunk's entries and changes colour values or copies over
 * files.
 */
package com.zalsabex.pc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Edits the resource table (resources.arsc) of an unpacked skin package by resource name: a
 * colour resource named in the map gets the map's "#AARRGGBB" colour, a file resource (a drawable
 * whose value is a path like res/drawable/x.png) gets its file in the unpacked package replaced by
 * the map's file. Values are changed in place, so the table keeps its layout.
 */
public class ParseResourceMain {
    private static final int RES_STRING_POOL_TYPE = 0x0001;
    private static final int RES_TABLE_TYPE = 0x0002;
    private static final int RES_TABLE_PACKAGE_TYPE = 0x0200;
    private static final int RES_TABLE_TYPE_TYPE = 0x0201;
    /**
     * This flag marks map (bag) entries, which have no single value and are skipped.
     */
    private static final int FLAG_COMPLEX = 0x0001;
    private static final int TYPE_STRING = 0x03;
    /**
     * The colour data types 0x1c to 0x1f are ARGB8, RGB8, ARGB4 and RGB4.
     */
    private static final int TYPE_FIRST_COLOR_INT = 0x1c;
    private static final int TYPE_LAST_COLOR_INT = 0x1f;
    private static final int UTF8_FLAG = 0x100;

    /**
     * @param printLog log each replaced value
     * @param outFile  where the edited table is written
     * @param unzipDir the unpacked package, whose files are replaced
     */
    public static void parseArsc(String arscFile, boolean printLog, Map<String, String> mapResidAndValue,
                                 String outFile, String unzipDir) throws IOException {
        // The ByteBuffer wraps data without copying, so the puts in editPackage change the very
        // bytes written at the end.
        byte[] data = Files.readAllBytes(new File(arscFile).toPath());
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if ((buf.getShort(0) & 0xffff) != RES_TABLE_TYPE) {
            throw new IOException("not a resource table: " + arscFile);
        }
        // The walk starts just past the table header, and each chunk's size moves pos to the next
        // chunk.
        int tableHeader = buf.getShort(2) & 0xffff;
        String[] globalStrings = null;
        int pos = tableHeader;
        while (pos < data.length) {
            int type = buf.getShort(pos) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (type == RES_STRING_POOL_TYPE) {
                globalStrings = readPool(buf, pos);
            } else if (type == RES_TABLE_PACKAGE_TYPE) {
                editPackage(buf, pos, globalStrings, printLog, mapResidAndValue, unzipDir);
            }
            pos += size;
        }
        try (OutputStream out = new FileOutputStream(outFile)) {
            out.write(data);
        }
    }

    private static void editPackage(ByteBuffer buf, int pkg, String[] globalStrings, boolean printLog,
                                    Map<String, String> map, String unzipDir) throws IOException {
        int headerSize = buf.getShort(pkg + 2) & 0xffff;
        int size = buf.getInt(pkg + 4);
        // id(4) name(256) typeStrings(4) lastPublicType(4) keyStrings(4) ...
        String[] keys = readPool(buf, pkg + buf.getInt(pkg + 8 + 4 + 256 + 8));
        int pos = pkg + headerSize;
        while (pos < pkg + size) {
            int type = buf.getShort(pos) & 0xffff;
            int chunkSize = buf.getInt(pos + 4);
            if (type == RES_TABLE_TYPE_TYPE) {
                int chunkHeader = buf.getShort(pos + 2) & 0xffff;
                // In a type chunk, entryCount sits at 12 after the 8-byte header and id, res0 and
                // res1, and entriesStart sits at 16.
                int entryCount = buf.getInt(pos + 12);
                int entriesStart = pos + buf.getInt(pos + 16);
                for (int i = 0; i < entryCount; i++) {
                    // The offset table follows the chunk header, with one int for each entry
                    // index.
                    int offset = buf.getInt(pos + chunkHeader + i * 4);
                    // An offset of -1 means there is no entry for this index in this
                    // configuration.
                    if (offset == -1) {
                        continue;
                    }
                    int entry = entriesStart + offset;
                    // An entry holds size(2), flags(2) and a key index(4), and its Res_value
                    // follows at entry + entrySize as size(2), res0(1), dataType(1) and data(4).
                    int entrySize = buf.getShort(entry) & 0xffff;
                    int flags = buf.getShort(entry + 2) & 0xffff;
                    String name = keys[buf.getInt(entry + 4)];
                    String value = map.get(name);
                    if (value == null || (flags & FLAG_COMPLEX) != 0) {
                        continue;
                    }
                    int res = entry + entrySize;
                    int dataType = buf.get(res + 3) & 0xff;
                    if (dataType >= TYPE_FIRST_COLOR_INT && dataType <= TYPE_LAST_COLOR_INT && value.startsWith("#")) {
                        // The type is set to ARGB8 so all 8 hex digits count, and parseLong holds
                        // values above Integer.MAX_VALUE, so "#80FF0000" keeps its bits as a
                        // negative int.
                        buf.put(res + 3, (byte) TYPE_FIRST_COLOR_INT);
                        buf.putInt(res + 4, (int) Long.parseLong(value.substring(1), 16));
                        log(printLog, name + " = " + value);
                    } else if (dataType == TYPE_STRING && globalStrings != null && new File(value).isFile()) {
                        String path = globalStrings[buf.getInt(res + 4)];
                        copyFile(new File(value), new File(unzipDir, path));
                        log(printLog, name + " (" + path + ") = " + value);
                    }
                }
            }
            pos += chunkSize;
        }
    }

    private static String[] readPool(ByteBuffer buf, int pool) {
        // The string count sits at +8, the flags at +16 and the start of the string data at +20,
        // and the offset array follows the header.
        int headerSize = buf.getShort(pool + 2) & 0xffff;
        int count = buf.getInt(pool + 8);
        boolean utf8 = (buf.getInt(pool + 16) & UTF8_FLAG) != 0;
        int stringsStart = pool + buf.getInt(pool + 20);
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            int p = stringsStart + buf.getInt(pool + headerSize + i * 4);
            if (utf8) {
                // A UTF-8 string first gives its char count in 1 or 2 bytes, which is skipped,
                // then its byte length, so 0x81 0x05 means (1 << 8) | 5 = 261.
                p += (buf.get(p) & 0x80) != 0 ? 2 : 1;
                int len = buf.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
                    p += 2;
                } else {
                    p += 1;
                }
                byte[] bytes = new byte[len];
                for (int j = 0; j < len; j++) {
                    bytes[j] = buf.get(p + j);
                }
                strings[i] = new String(bytes, StandardCharsets.UTF_8);
            } else {
                // A UTF-16 length counts 16-bit units, and a set high bit spreads it over two
                // units.
                int len = buf.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (buf.getShort(p + 2) & 0xffff);
                    p += 4;
                } else {
                    p += 2;
                }
                char[] chars = new char[len];
                for (int j = 0; j < len; j++) {
                    // getChar uses the buffer's little-endian order, as the file stores it.
                    chars[j] = buf.getChar(p + j * 2);
                }
                strings[i] = new String(chars);
            }
        }
        return strings;
    }

    private static void copyFile(File from, File to) throws IOException {
        // Missing folders are created and an existing file is overwritten.
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
        }
    }

    private static void log(boolean printLog, String msg) {
        if (printLog) {
            Utils.log(msg);
        }
    }
}
