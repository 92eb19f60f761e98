package com.quarotor.branded;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quarotor.irock935";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "IRock935";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "1.6.4";
  public static final String GitHash = "faa842ac0";
}
