package com.qualavel.client.fast.host;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.IOException;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of a device's install for SoLoader (Fresco's native-library loader): a device's
 * package manager gives every app a native library directory (ApplicationInfo.nativeLibraryDir),
 * which this host leaves null. Here it is the directory the build puts the native libraries in
 * (the first entry of java.library.path, target/native); then SoLoader's own init runs.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) throws IOException {
        ApplicationInfo info = context.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            String path = System.getProperty("java.library.path", "");
            info.nativeLibraryDir = new File(path.split(File.pathSeparator)[0]).getAbsolutePath();
        }
        reflector(SoLoaderReflector.class).init(context, flags);
    }

    @ForType(SoLoader.class)
    interface SoLoaderReflector {
        @Static
        @Direct
        void init(Context context, int flags) throws IOException;
    }
}
