/* Stand-in for the Midu video player (not served): what a controller may ask of the player. */
package com.lechuan.midunovel.videoplayer.core;

public interface IMediaPlayerControl extends com.norvarel.open.qbase.videoplayer.core.IMediaPlayerControl {
}
