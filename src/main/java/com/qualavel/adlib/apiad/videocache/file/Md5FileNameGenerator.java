package com.qualavel.adlib.apiad.videocache.file;

import android.text.TextUtils;

import com.qualavel.adlib.apiad.videocache.ProxyCacheUtils;

/**
 * Creates file name as hex-encoded MD5 hash of url plus file extension (if url contains it).
 */
public class Md5FileNameGenerator implements FileNameGenerator {

  private static final int MAX_EXTENSION_LENGTH = 4;

  @Override
  public String generate(String url) {
    String extension = getExtension(url);
    String name = ProxyCacheUtils.computeMD5(url);
    // A url ending in a dot gives an empty extension, so no trailing dot is added.
    return TextUtils.isEmpty(extension) ? name : name + "." + extension;
  }

  private String getExtension(String url) {
    int dotIndex = url.lastIndexOf('.');
    int slashIndex = url.lastIndexOf('/');
    // Keeps the text after the last dot only if that dot follows the last slash and at most 4
    // characters follow it: "a/b.mp4" gives "mp4", while "a/b.abcde" and "a/b.mp4?x=1" give "".
    return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
        url.substring(dotIndex + 1, url.length()) : "";
  }
}
