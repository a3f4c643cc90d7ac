/*
 * Gives typed access to the dialog_bottom_sheet layout: a LinearLayout root holding an image, a
 * title, a message, three text actions and a divider view. inflate builds the tree and passes its
 * root to bind. bind reuses the root as fragmentHistoryMenuBottom, then resolves seven children by
 * ID in a fixed order. It builds the holder only when all seven are present.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, so it is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final ImageView ivOnBoarding;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtNext2;

  /**
   * Declared as a plain View, so a view of any type carrying the viewLine2 ID satisfies bind.
   */
  @NonNull
  public final View viewLine2;

  private DialogBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHistoryMenuBottom, @NonNull ImageView ivOnBoarding,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull TextView txtCancel,
      @NonNull TextView txtNext, @NonNull TextView txtNext2, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.ivOnBoarding = ivOnBoarding;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.txtCancel = txtCancel;
    this.txtNext = txtNext;
    this.txtNext2 = txtNext2;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent, which bind needs.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // ahead of every missing-ID check.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      // Lookups stop at the first null: with tvTitle and txtNext both absent, the message names
      // tvTitle and txtNext is never searched.
      id = R.id.ivOnBoarding;
      ImageView ivOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (ivOnBoarding == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtNext;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtNext2;
      TextView txtNext2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNext2 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The first argument and fragmentHistoryMenuBottom are the same root view.
      return new DialogBottomSheetBinding((LinearLayout) rootView, fragmentHistoryMenuBottom,
          ivOnBoarding, tvMessage, tvTitle, txtCancel, txtNext, txtNext2, viewLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
