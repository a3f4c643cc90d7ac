/*
 * Gives typed access to the dialog_home_my_area layout: a RelativeLayout root with one button.
 * inflate builds the tree and passes its root to bind, which requires home_my_area_dialog_btn
 * before building the holder, so every instance holds a found button.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class DialogHomeMyAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button homeMyAreaDialogBtn;

  private DialogHomeMyAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull Button homeMyAreaDialogBtn) {
    this.rootView = rootView;
    this.homeMyAreaDialogBtn = homeMyAreaDialogBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning a detached root for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeMyAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_home_my_area, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeMyAreaBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.home_my_area_dialog_btn;
      Button homeMyAreaDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeMyAreaDialogBtn == null) {
        break missingId;
      }

      // The root is cast only after the button is found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new DialogHomeMyAreaBinding((RelativeLayout) rootView, homeMyAreaDialogBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
