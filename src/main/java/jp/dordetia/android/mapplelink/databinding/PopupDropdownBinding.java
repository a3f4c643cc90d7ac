/*
 * Binds the popup_dropdown layout to its ConstraintLayout root and one RecyclerView. inflate
 * creates the tree and passes it to bind. bind finds the list by id and returns the binding, or
 * throws a NullPointerException naming the id when the list is absent.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class PopupDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerDropDown;

  private PopupDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerDropDown) {
    this.rootView = rootView;
    this.recyclerDropDown = recyclerDropDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding the root is left to the flag below.
    View root = inflater.inflate(R.layout.popup_dropdown, parent, false);
    // A null parent with this flag set throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDropdownBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // With a single required child, id can only be R.id.recyclerDropDown on the error path.
    missingId: {
      id = R.id.recyclerDropDown;
      RecyclerView recyclerDropDown = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDropDown == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PopupDropdownBinding((ConstraintLayout) rootView, recyclerDropDown);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
