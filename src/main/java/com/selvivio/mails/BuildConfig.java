package com.selvivio.mails;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selvivio.mails";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 373;
  public static final String VERSION_NAME = "2.0.43";
  public static final boolean DebugModel = Boolean.parseBoolean("false");
}
