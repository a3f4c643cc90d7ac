/*
 * Gives typed access to the coupon details layout: inflate builds the layout and passes its root
 * to bind, which finds the two buttons and the header view under that root and returns a binding
 * holding them. bind throws a NullPointerException naming the first required view it cannot find.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public final class FragmentCouponDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowDialog;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final Button redirectSpotBtn;

  private FragmentCouponDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShowDialog, @NonNull HeaderView headerView,
      @NonNull Button redirectSpotBtn) {
    this.rootView = rootView;
    this.btnShowDialog = btnShowDialog;
    this.headerView = headerView;
    this.redirectSpotBtn = redirectSpotBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentCouponDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters while the call still
    // returns the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_coupon_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when leaving the block.
    int id;
    // Any break leaves this block early and falls through to the exception below.
    missingId: {
      id = R.id.btn_show_dialog;
      Button btnShowDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDialog == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.redirect_spot_btn;
      Button redirectSpotBtn = ViewBindings.findChildViewById(rootView, id);
      if (redirectSpotBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentCouponDetailsBinding((LinearLayout) rootView, btnShowDialog, headerView,
          redirectSpotBtn);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
