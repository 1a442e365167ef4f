/* Stand-in for MMKV (its served jar has Android-only native code): a key-value store per id, kept in memory and written to a file under the root directory. */
package com.tencent.mmkv;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each store's values as raw bytes in an insertion-ordered map, with one shared instance per
 * file path from mmkvWithID. Encode writes big-endian bytes of the type's size, and each number
 * decode gives the default unless the stored length matches, so an int key read with decodeLong
 * gives the default.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Map<String, byte[]> values = new LinkedHashMap<>();

    /** This store is plain Java, so there is no native library for the loader to load. */
    public static String initialize(String root, LibLoader loader) {
        new File(root).mkdirs();
        rootDir = root;
        return root;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    /** One store per file; every mode is the same here, as all users share this process. */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File f = new File(rootDir, id);
        MMKV kv = instances.get(f.getPath());
        if (kv == null) {
            kv = new MMKV(f);
            instances.put(f.getPath(), kv);
        }
        return kv;
    }

    private MMKV(File file) {
        this.file = file;
        if (!file.isFile()) {
            return;
        }
        // Reads the format put writes: an entry count, then for each entry its key, byte length
        // and bytes; any read error leaves the store empty.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int i = in.readInt(); i > 0; i--) {
                String key = in.readUTF();
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                values.put(key, b);
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    private synchronized boolean put(String key, byte[] value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Each change rewrites the whole file from the map, unlike MMKV, which appends to a
        // memory-mapped file; a failed write keeps the change in memory and returns false.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, byte[]> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The stored bytes if they have the given length (the size of the type asked for). */
    private synchronized ByteBuffer get(String key, int length) {
        byte[] b = values.get(key);
        return b != null && b.length == length ? ByteBuffer.wrap(b) : null;
    }

    public boolean encode(String key, int value) {
        return put(key, ByteBuffer.allocate(4).putInt(value).array());
    }

    public boolean encode(String key, long value) {
        return put(key, ByteBuffer.allocate(8).putLong(value).array());
    }

    public boolean encode(String key, float value) {
        return put(key, ByteBuffer.allocate(4).putFloat(value).array());
    }

    public boolean encode(String key, double value) {
        return put(key, ByteBuffer.allocate(8).putDouble(value).array());
    }

    public boolean encode(String key, boolean value) {
        return put(key, new byte[]{(byte) (value ? 1 : 0)});
    }

    public boolean encode(String key, String value) {
        return put(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : value.clone());
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return put(key, null);
        }
        Parcel p = Parcel.obtain();
        try {
            value.writeToParcel(p, 0);
            return put(key, p.marshall());
        } finally {
            p.recycle();
        }
    }

    public int decodeInt(String key, int defaultValue) {
        ByteBuffer b = get(key, 4);
        return b == null ? defaultValue : b.getInt();
    }

    public long decodeLong(String key, long defaultValue) {
        ByteBuffer b = get(key, 8);
        return b == null ? defaultValue : b.getLong();
    }

    public float decodeFloat(String key, float defaultValue) {
        ByteBuffer b = get(key, 4);
        return b == null ? defaultValue : b.getFloat();
    }

    public double decodeDouble(String key, double defaultValue) {
        ByteBuffer b = get(key, 8);
        return b == null ? defaultValue : b.getDouble();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        ByteBuffer b = get(key, 1);
        return b == null ? defaultValue : b.get() != 0;
    }

    public synchronized String decodeString(String key, String defaultValue) {
        byte[] b = values.get(key);
        return b == null ? defaultValue : new String(b, StandardCharsets.UTF_8);
    }

    public synchronized byte[] decodeBytes(String key) {
        byte[] b = values.get(key);
        return b == null ? null : b.clone();
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] b = decodeBytes(key);
        if (b == null) {
            return defaultValue;
        }
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(b, 0, b.length);
            p.setDataPosition(0);
            return ((Parcelable.Creator<T>) tClass.getField("CREATOR").get(null)).createFromParcel(p);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            p.recycle();
        }
    }

    public synchronized String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        put(key, null);
    }

    public synchronized void clearAll() {
        values.clear();
        file.delete();
    }

    /** Copies the int, long, float, boolean and string values; returns how many were copied. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        int count = 0;
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                encode(e.getKey(), (int) v);
            } else if (v instanceof Long) {
                encode(e.getKey(), (long) v);
            } else if (v instanceof Float) {
                encode(e.getKey(), (float) v);
            } else if (v instanceof Boolean) {
                encode(e.getKey(), (boolean) v);
            } else if (v instanceof String) {
                encode(e.getKey(), (String) v);
            } else {
                // String sets and other types are skipped and not counted, whereas MMKV also
                // imports string sets.
                continue;
            }
            count++;
        }
        return count;
    }
}
