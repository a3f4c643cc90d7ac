/*
 * Base for the app's activities. It offers helpers for permissions, hiding the soft keyboard and
 * closing a progress dialog, gives empty fragment attach and detach callbacks, and has each
 * subclass supply a Navigator.
 */
package jp.dordetia.android.mapplelink.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements BaseFragment.Callback {

    private ProgressDialog mProgressDialog;

    public boolean hasPermission(String permission) {
        // checkSelfPermission and requestPermissions are Activity methods available from API 23
        // on.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public abstract Navigator getNavigator();

    @Override
    public void onFragmentAttached() {

    }

    @Override
    public void onFragmentDetached(String tag) {

    }

    public void hideKeyboard() {
        // The window token comes from the focused view, so with no focus nothing is hidden.
        View view = getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideLoading() {
        // Cancelling only a dialog that is showing makes repeated calls, or calls made before any
        // dialog exists, do nothing.
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }
}
