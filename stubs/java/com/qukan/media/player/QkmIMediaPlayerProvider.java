/* Stand-in for the Qukan native player (not served, native): where the player's native libraries are; it loads none. */
package com.qukan.media.player;

import java.io.File;

public class QkmIMediaPlayerProvider {
    private static final QkmIMediaPlayerProvider INSTANCE = new QkmIMediaPlayerProvider();
    private String libPath;

    public static QkmIMediaPlayerProvider sharedInstance() {
        return INSTANCE;
    }

    /**
     * Takes the folder of the native libraries: 0 when it exists, -1 when not.
     */
    public int setIJKLibPath(String path, boolean verify) {
        if (path == null || !new File(path).isDirectory()) {
            return -1;
        }
        libPath = path;
        return 0;
    }
}
