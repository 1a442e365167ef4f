/*
 * EventBus message that makes AlbumCollectFragment reload from page 1 outside edit mode.
 */
package com.fennetec.ui.album;

public class AlbumCollectRefreshEvent {
    public long albumId;
}
