/*
 * Binds the dialog_switch_maps layout, a ConstraintLayout holding a close image, a CardView header
 * and a RecyclerView. inflate creates the views and passes the root to bind, which finds each of
 * the three children by id in turn. bind throws on the first one that is missing, so a binding it
 * returns has all three set.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class DialogSwitchMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final CardView headerDialog;

  /**
   * Only the RecyclerView reference is held here; its adapter and layout manager are left to the
   * caller.
   */
  @NonNull
  public final RecyclerView recyclerSwitchMaps;

  private DialogSwitchMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull CardView headerDialog,
      @NonNull RecyclerView recyclerSwitchMaps) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.headerDialog = headerDialog;
    this.recyclerSwitchMaps = recyclerSwitchMaps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root and not the parent,
    // then adds it by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_switch_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchMapsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order close button, header, list decides which id is reported; e.g. with both the header
    // and the list missing, id is left at R.id.headerDialog because the block exits at the header.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.headerDialog;
      CardView headerDialog = ViewBindings.findChildViewById(rootView, id);
      if (headerDialog == null) {
        break missingId;
      }

      id = R.id.recyclerSwitchMaps;
      RecyclerView recyclerSwitchMaps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSwitchMaps == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if bind gets a view of another
      // type.
      return new DialogSwitchMapsBinding((ConstraintLayout) rootView, btnCloseDialog, headerDialog,
          recyclerSwitchMaps);
    }
    // id still holds the id of the lookup that broke out, and getResourceName gives it a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
