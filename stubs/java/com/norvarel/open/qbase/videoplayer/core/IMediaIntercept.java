/* Stand-in for the qbase video player SDK (not served): lets the app veto playing and preloading and choose where the controller sits. */
package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;
import android.view.ViewGroup;

public interface IMediaIntercept {
    boolean interceptPlay(Uri uri);

    boolean interceptPreVideo(Uri uri);

    boolean interceptOrientation(int orientation);

    /**
     * The view the controller goes into; null puts it over the video.
     */
    ViewGroup interceptControlAttachView();
}
