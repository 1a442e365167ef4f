package com.qualavel.adlib.apiad.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Control max size of file in cache and if limit is reached remove files using some strategy.
 */
public interface DiskUsage {

  /**
   * Implementations receive each cache file here; UnlimitedDiskUsage ignores it and never throws.
   */
  void touch(File file) throws IOException;

}
