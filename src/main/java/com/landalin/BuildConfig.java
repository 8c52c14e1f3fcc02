package com.landalin;

import com.landalin.common.models.Environment;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ar.smart";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "smart";
  public static final int VERSION_CODE = 16280;
  public static final String VERSION_NAME = "1.1.3";
  public static final Environment environment = Environment.production;
}
