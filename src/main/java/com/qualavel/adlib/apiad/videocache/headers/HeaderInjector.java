package com.qualavel.adlib.apiad.videocache.headers;

import java.util.Map;

/**
 * An interface that adds HTTP headers into each request.
 */
public interface HeaderInjector {

  /**
   * Called with each request's url; the map holds header names to values.
   */
  Map<String, String> addHeaders(String url);
}
