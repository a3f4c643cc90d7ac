/*
 * Binds the spot_detail_coupon_row layout, which is a LinearLayout root with one required TextView
 * child. inflate creates the views and bind resolves that child, failing at once with the view's
 * resource name if it is absent, so the public field is never null once an instance exists.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class SpotDetailCouponRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spotDetailCouponTxtCatchCopy;

  /**
   * Reached only from bind, after the TextView lookup has succeeded.
   */
  private SpotDetailCouponRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView spotDetailCouponTxtCatchCopy) {
    this.rootView = rootView;
    this.spotDetailCouponTxtCatchCopy = spotDetailCouponTxtCatchCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached and without layout params from a container.
   */
  @NonNull
  public static SpotDetailCouponRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotDetailCouponRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.spot_detail_coupon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotDetailCouponRowBinding bind(@NonNull View rootView) {
    // Only the children of rootView are searched, so a match on the root itself does not count.
    TextView spotDetailCouponTxtCatchCopy = ViewBindings.findChildViewById(rootView, R.id.spotDetailCouponTxtCatchCopy);
    if (spotDetailCouponTxtCatchCopy == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.spotDetailCouponTxtCatchCopy);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException, after the lookup
    // has already passed.
    return new SpotDetailCouponRowBinding((LinearLayout) rootView, spotDetailCouponTxtCatchCopy);
  }
}
