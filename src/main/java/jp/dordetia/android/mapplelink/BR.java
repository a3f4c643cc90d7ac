/*
 * Fixed int ids, one per name, numbered from 0 upward in the alphabetical order of the names, so
 * no two names share a value. Code that names a binding variable or property by number uses these.
 */
package jp.dordetia.android.mapplelink;

public class BR {
  /**
   * _all takes 0, ahead of every named id; those start at 1.
   */
  public static final int _all = 0;

  public static final int banner = 1;

  public static final int book = 2;

  public static final int detailsModal = 3;

  public static final int ellipsize = 4;

  public static final int endIconMode = 5;

  public static final int error = 6;

  public static final int fragment = 7;

  public static final int homeViewModel = 8;

  public static final int imeOptions = 9;

  public static final int inputType = 10;

  public static final int isReview = 11;

  public static final int isTitle = 12;

  public static final int label = 13;

  public static final int labelError = 14;

  public static final int labelHint = 15;

  public static final int maxLength = 16;

  public static final int maxLines = 17;

  public static final int minLines = 18;

  public static final int notification = 19;

  public static final int passwordToggleEnabled = 20;

  public static final int tab = 21;

  public static final int textInput = 22;

  public static final int url = 23;

  public static final int viewModel = 24;
}
