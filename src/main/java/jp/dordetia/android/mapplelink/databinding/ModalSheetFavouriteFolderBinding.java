/*
 * Binds the modal_sheet_favourite_folder layout, whose CoordinatorLayout root holds one required
 * button. The inflate methods create the tree and pass it to bind. bind finds the button by id, or
 * fails with a NullPointerException naming the id when the button is absent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ModalSheetFavouriteFolderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button showModalSheet;

  private ModalSheetFavouriteFolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button showModalSheet) {
    this.rootView = rootView;
    this.showModalSheet = showModalSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalSheetFavouriteFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalSheetFavouriteFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that attaching is decided only by attachToParent below.
    View root = inflater.inflate(R.layout.modal_sheet_favourite_folder, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalSheetFavouriteFolderBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.show_modal_sheet;
      Button showModalSheet = ViewBindings.findChildViewById(rootView, id);
      if (showModalSheet == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CoordinatorLayout.
      return new ModalSheetFavouriteFolderBinding((CoordinatorLayout) rootView, showModalSheet);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the id's
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
