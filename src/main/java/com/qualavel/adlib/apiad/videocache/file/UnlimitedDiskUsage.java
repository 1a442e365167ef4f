package com.qualavel.adlib.apiad.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Unlimited files in cache.
 */
public class UnlimitedDiskUsage implements DiskUsage {

  /**
   * No limit is kept, so no file is ever removed and no IOException is thrown.
   */
  @Override
  public void touch(File file) throws IOException {
    // do nothing
  }

}
