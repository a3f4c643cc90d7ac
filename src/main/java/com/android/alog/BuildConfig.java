package com.android.alog;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_LOG = false;
  public static final boolean WARNING_LOG = false;
  public static final boolean INFO_LOG = false;
  public static final boolean ERROR_LOG = false;
  public static final String APPLICATION_ID = "com.android.alog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ModelV2";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

    public static final String SDK_VERSION = "02.07.02";
    public static final boolean LOG_SEND_FUNCTION = true;
    public static final boolean LOCATION_GET_SHORT = true;
    public static final boolean TEST_SERVER = false;
    public static final boolean DEBUG_OUT_OF_SERVICE = false;
    public static final boolean DEBUG_DOWNLOAD_FILE_FROMSD = false;
    public static final boolean DEBUG_FLAG_FILEOUTPUT = false;

    public static final boolean DEBUG_FLAG_UNENCODE = false;

    public static final boolean DEBUG_OUTPUT_SEND_LOG = false;
    public static final boolean DEBUG_GET_PROVIDER = false;
    public static final int SUPPORT_OS_VERSION = 28;
}
