/*
 * Two no-argument callbacks that report a granted or a denied outcome.
 */
package jp.dordetia.android.mapplelink.interfaces;

public interface RPResultListener {
    void onPermissionGranted();
    void onPermissionDenied();
}
