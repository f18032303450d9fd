package cn.zenrevik.offprint;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.zenrevik.zxbxxs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "l";
  public static final int VERSION_CODE = 152;
  public static final String VERSION_NAME = "";
}
