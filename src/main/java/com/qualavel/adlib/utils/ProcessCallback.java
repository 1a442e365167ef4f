/*
 * Callback for the config fetch; true means no channels are configured.
 */
package com.qualavel.adlib.utils;

public interface ProcessCallback {
  void finish(boolean noAdConfig);
}
