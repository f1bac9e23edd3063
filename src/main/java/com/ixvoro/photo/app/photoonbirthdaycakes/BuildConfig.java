package com.ixvoro.photo.app.photoonbirthdaycakes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixvoro.photo.app.photoonbirthdaycakes";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 640005;
  public static final String VERSION_NAME = "1.5.8";
}
