/*
 * Gives typed access to the header_row layout: inflate builds the view tree and hands it to bind,
 * which looks up each required child by id and fails at the first one missing. The CardView root
 * and the five child views are kept in final fields for callers to use directly.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton headerIcon1;

  @NonNull
  public final ImageButton headerIcon2;

  @NonNull
  public final TextView headerText1;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txtValue;

  private HeaderRowBinding(@NonNull CardView rootView, @NonNull ImageButton headerIcon1,
      @NonNull ImageButton headerIcon2, @NonNull TextView headerText1, @NonNull ImageView ivIcon,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.headerIcon1 = headerIcon1;
    this.headerIcon2 = headerIcon2;
    this.headerText1 = headerText1;
    this.ivIcon = ivIcon;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand afterwards, so the
    // binding wraps the inflated layout itself; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // names the missing view, e.g. txt_value if only that child is absent.
    missingId: {
      id = R.id.header_icon_1;
      ImageButton headerIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon1 == null) {
        break missingId;
      }

      id = R.id.header_icon_2;
      ImageButton headerIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon2 == null) {
        break missingId;
      }

      id = R.id.header_text_1;
      TextView headerText1 = ViewBindings.findChildViewById(rootView, id);
      if (headerText1 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException.
      return new HeaderRowBinding((CardView) rootView, headerIcon1, headerIcon2, headerText1,
          ivIcon, txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
