/*
 * Stores nothing: put and release do nothing and get always returns null, so every url lookup
 * misses.
 */
package com.qualavel.adlib.apiad.videocache.sourcestorage;

import com.qualavel.adlib.apiad.videocache.SourceInfo;

/**
 * Storage that keeps no source information.
 */
public class NoSourceInfoStorage implements SourceInfoStorage {

  @Override
  public SourceInfo get(String url) {
    return null;
  }

  @Override
  public void put(String url, SourceInfo sourceInfo) {

  }

  @Override
  public void release() {
  }
}
