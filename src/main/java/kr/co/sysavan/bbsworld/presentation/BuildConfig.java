package kr.co.sysavan.bbsworld.presentation;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "kr.co.sysavan.bbsworld.presentation";

  public static final String BUILD_TYPE = "release";

  public static final boolean AD_FOR_TEST = false;
}
