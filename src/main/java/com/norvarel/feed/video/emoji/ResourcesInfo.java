package com.norvarel.feed.video.emoji;

/**
 * A downloadable emoji resource package: its name, download URL and the MD5 of the file.
 */
public class ResourcesInfo {
    public String name;
    public String url;
    public String md5;
}
