package com.ixveria.org;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pekivpn.vpnapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = Integer.parseInt("800");
  public static final String VERSION_NAME = "1.0";
  public static final boolean openvpn3 = Boolean.parseBoolean("true");
}
