package jp.dordetia.android.mapplelink;

/** The build's constants, as an Android build writes them; the code reads APPLICATION_ID. */
public final class BuildConfig {
  public static final String APPLICATION_ID = "jp.dordetia.android.mapplelink";
}
