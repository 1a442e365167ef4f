/*
 * Loads whole asset files into byte arrays through a context stored by init, which must be called
 * first because readAssets reads the static context. readAssets returns the file's bytes, or null
 * if opening or reading throws.
 */
package com.sylelix.innosecure;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MyAssets {

    public static Context context;

    public static void init(Context mContext) {
        // The application context is kept instead of mContext itself, so an Activity passed in is
        // not held by the static field.
        context = mContext.getApplicationContext();
    }

    public static byte[] readAssets(String name) {
        byte[] data = null;

        InputStream is = null;
        try {
            is = context.getAssets().open(name);

            if (is != null) {
                // Reads in 1024-byte chunks; a 2500-byte asset takes reads of 1024, 1024 and 452
                // bytes before read returns -1.
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                int read = 0;
                while((read = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, read);
                }

                is.close();
                baos.close();

                // The collected bytes are copied into data, which stays null if an exception was
                // thrown before this point.
                byte[] origin = baos.toByteArray();
                data = new byte[origin.length];
                for (int i = 0; i < origin.length; i++) {
                    data[i] = origin[i];
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on the error path as well; on success it was already closed above.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }
}
