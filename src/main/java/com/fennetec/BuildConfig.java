package com.fennetec;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.fennetec";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1070704;
  public static final String VERSION_NAME = "1.7.7.4";
  public static final String EMOTION_URL = "http://client-api.app.example";
  public static final String LIBRARY_PACKAGE_NAME = "com.fennetec";
}
