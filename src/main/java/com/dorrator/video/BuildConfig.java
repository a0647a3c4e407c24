package com.dorrator.video;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.samplestudio.video";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampleStudio";
  public static final int VERSION_CODE = 41001;
  public static final String VERSION_NAME = "4.1.0";
  public static final String ACCOUNT_TYPE = "com.samplestudio.video";
  public static final String AUTHORITY = "com.samplestudio.video";
  public static final String DOWNLOAD_MANAGER_AUTHORITY = "com.samplestudio.video.downloads";
}
