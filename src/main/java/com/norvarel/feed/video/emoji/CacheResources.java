package com.norvarel.feed.video.emoji;

import android.content.res.Resources;

/**
 * The resources of a loaded emoji package, with the package name they belong to.
 */
public class CacheResources {
    public Resources mResources;
    public String mPackageName;
}
