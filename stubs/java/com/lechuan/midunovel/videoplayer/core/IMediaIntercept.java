/* Stand-in for the Midu video player (not served): lets the app veto playing and choose where the controller sits. */
package com.lechuan.midunovel.videoplayer.core;

public interface IMediaIntercept extends com.norvarel.open.qbase.videoplayer.core.IMediaIntercept {
}
