package gr.jalronex.jokerwinner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "gr.jalronex.jokerwinner";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.6";
  public static final int VERSION_CODE = 31;
}
