/*
 * Contract for storing SourceInfo by url, reading it back, and a release call.
 */
package com.qualavel.adlib.apiad.videocache.sourcestorage;

import com.qualavel.adlib.apiad.videocache.SourceInfo;

/**
 * Data source information storage.
 */
public interface SourceInfoStorage {

  SourceInfo get(String url);

  void put(String url, SourceInfo sourceInfo);

  void release();
}
