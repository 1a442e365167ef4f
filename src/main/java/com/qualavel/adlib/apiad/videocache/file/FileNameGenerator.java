package com.qualavel.adlib.apiad.videocache.file;

/**
 * Generator for file names for incoming data.
 */
public interface FileNameGenerator {

  /**
   * The result is used as a file name, so it must not contain path separators.
   */
  String generate(String url);

}
