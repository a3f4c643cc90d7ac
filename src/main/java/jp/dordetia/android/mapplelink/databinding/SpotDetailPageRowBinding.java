/*
 * Binds the spot_detail_page_row layout, whose LinearLayout root contains one required TextView.
 * Both inflate overloads end in bind, which resolves that TextView by id or throws a
 * NullPointerException carrying its resource name. Every instance therefore holds a non-null text
 * view.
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

public final class SpotDetailPageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spotDetailPageRowText;

  /**
   * Only bind constructs instances, after its lookup succeeds.
   */
  private SpotDetailPageRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView spotDetailPageRowText) {
    this.rootView = rootView;
    this.spotDetailPageRowText = spotDetailPageRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root without container layout params.
   */
  @NonNull
  public static SpotDetailPageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotDetailPageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.spot_detail_page_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotDetailPageRowBinding bind(@NonNull View rootView) {
    // Searches only beneath rootView, so the root's own id is never matched.
    TextView spotDetailPageRowText = ViewBindings.findChildViewById(rootView, R.id.spotDetailPageRowText);
    if (spotDetailPageRowText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.spotDetailPageRowText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new SpotDetailPageRowBinding((LinearLayout) rootView, spotDetailPageRowText);
  }
}
