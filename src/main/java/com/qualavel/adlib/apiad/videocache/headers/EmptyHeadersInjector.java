/*
 * Supplies no extra headers: each call returns a new, empty, mutable map, whatever the url.
 */
package com.qualavel.adlib.apiad.videocache.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Dummy implementation of {@link HeaderInjector}
 */

public class EmptyHeadersInjector implements HeaderInjector {

  @Override
  public Map<String, String> addHeaders(String url) {
    return new HashMap<>();
  }
}
