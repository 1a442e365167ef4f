/* Stand-in for the Midu video player (not served): the player's events, each doing nothing until overridden. */
package com.lechuan.midunovel.videoplayer.core;

public class SimpleMediaPlayerListener extends com.norvarel.open.qbase.videoplayer.core.SimpleMediaPlayerListener {
}
