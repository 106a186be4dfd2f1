package com.wb.baselib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.wb.baselib";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_API_URL = "https://www.app-host.example/";
  public static final String BASE_H5_URL = "https://m.app-host.example";
}
