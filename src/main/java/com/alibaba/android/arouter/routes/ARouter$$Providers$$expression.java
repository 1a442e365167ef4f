/*
 * Registers no provider routes: loadInto leaves the map it is given unchanged, so this module adds
 * no entries to the provider index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Arouter Provider Module
 */
public class ARouter$$Providers$$expression implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {

  }
}
