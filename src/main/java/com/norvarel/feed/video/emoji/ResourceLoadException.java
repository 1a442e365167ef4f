package com.norvarel.feed.video.emoji;

/**
 * A skin resource package could not be loaded.
 */
public class ResourceLoadException extends Exception {

    public ResourceLoadException(String message) {
        super(message);
    }
}
