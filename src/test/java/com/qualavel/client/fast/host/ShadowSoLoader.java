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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of a device's install for SoLoader (Fresco's native-library loader): a device's
 * package manager gives every app a native library directory (ApplicationInfo.nativeLibraryDir),
 * which this host leaves null. Here it is the directory the build puts the native libraries in
 * (the first entry of java.library.path, target/native); then SoLoader's own init runs. Java binds
 * a native library to one class loader, and each Robolectric sandbox (one per graphics mode) has its
 * own, so each sandbox gets its own copy of that directory (copied once: a loaded library stays as it is).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) throws IOException {
        ApplicationInfo info = context.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            String path = System.getProperty("java.library.path", "");
            File built = new File(path.split(File.pathSeparator)[0]).getAbsoluteFile();
            File own = new File(built, "sandbox-" + Integer.toHexString(System.identityHashCode(SoLoader.class.getClassLoader())));
            File[] libraries = built.listFiles((dir, name) -> name.endsWith(".so"));
            own.mkdirs();
            for (File library : libraries == null ? new File[0] : libraries) {
                if (new File(own, library.getName()).length() != library.length()) {
                    Files.copy(library.toPath(), new File(own, library.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            info.nativeLibraryDir = own.getPath();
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
