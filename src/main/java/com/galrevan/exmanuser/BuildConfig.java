package com.galrevan.exmanuser;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galrevan.exmanuser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kidslove";
  public static final int VERSION_CODE = 188;
  public static final String VERSION_NAME = "3.01.96";
  public static final String GROUP_TYPE = "default";
  public static final boolean IS_KIDS = true;
}
