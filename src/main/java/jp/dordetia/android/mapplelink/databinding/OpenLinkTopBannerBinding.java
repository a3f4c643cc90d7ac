/*
 * Binds the open_link_top_banner layout to a LinearLayout root and three text views. inflate
 * creates the tree and passes it to bind. bind casts the root, then finds cancelBottomSheetLink,
 * modal_sheet_favorite_textView_1 and textOpenLink by id in that order. It either builds the
 * binding or throws naming the first missing id.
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

public final class OpenLinkTopBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView cancelBottomSheetLink;

  @NonNull
  public final TextView modalSheetFavoriteTextView1;

  @NonNull
  public final TextView textOpenLink;

  private OpenLinkTopBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView cancelBottomSheetLink,
      @NonNull TextView modalSheetFavoriteTextView1, @NonNull TextView textOpenLink) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBottomSheetLink = cancelBottomSheetLink;
    this.modalSheetFavoriteTextView1 = modalSheetFavoriteTextView1;
    this.textOpenLink = textOpenLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenLinkTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenLinkTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the only attaching is the one under the flag below; parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.open_link_top_banner, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenLinkTopBannerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // The root doubles as bottomSheet, so this needs no lookup and cannot break out of the
      // block. A root of another type throws ClassCastException here.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.cancelBottomSheetLink;
      TextView cancelBottomSheetLink = ViewBindings.findChildViewById(rootView, id);
      if (cancelBottomSheetLink == null) {
        break missingId;
      }

      // This id is searched only inside rootView's own tree, so the same id elsewhere in the
      // screen does not satisfy it.
      id = R.id.modal_sheet_favorite_textView_1;
      TextView modalSheetFavoriteTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (modalSheetFavoriteTextView1 == null) {
        break missingId;
      }

      id = R.id.textOpenLink;
      TextView textOpenLink = ViewBindings.findChildViewById(rootView, id);
      if (textOpenLink == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored in bottomSheet.
      return new OpenLinkTopBannerBinding((LinearLayout) rootView, bottomSheet,
          cancelBottomSheetLink, modalSheetFavoriteTextView1, textOpenLink);
    }
    // If cancelBottomSheetLink is present but textOpenLink is not, id is R.id.textOpenLink, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
