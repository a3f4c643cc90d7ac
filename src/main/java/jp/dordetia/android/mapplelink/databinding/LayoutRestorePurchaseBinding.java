/*
 * Binds layout_restore_purchase to final fields: a ConstraintLayout root holding a title, a
 * message, two buttons and two further views. inflate creates the layout, adds it to a parent
 * first if asked, and passes it to bind. bind looks up the six views by ID in order and throws
 * NullPointerException with the resource name of the first one missing.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class LayoutRestorePurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final CardView cancelBtnView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button purchaseListBtn;

  @NonNull
  public final ConstraintLayout purchaseListBtnView;

  @NonNull
  public final TextView title;

  /**
   * Arguments come in the same order as bind's lookups. The two buttons share the type Button, so
   * swapping them would compile without any warning and bind the wrong views.
   */
  private LayoutRestorePurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelBtn, @NonNull CardView cancelBtnView, @NonNull TextView message,
      @NonNull Button purchaseListBtn, @NonNull ConstraintLayout purchaseListBtnView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cancelBtnView = cancelBtnView;
    this.message = message;
    this.purchaseListBtn = purchaseListBtn;
    this.purchaseListBtnView = purchaseListBtnView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and never attaches the view itself. Adding
   * happens afterwards, so the root is already in parent even if bind then throws, and parent must
   * not be null when attachToParent is true.
   */
  @NonNull
  public static LayoutRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_restore_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere, but that view must be a ConstraintLayout for the final
   * cast, and each of the six IDs must be found beneath it.
   */
  @NonNull
  public static LayoutRestorePurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtnView;
      // A view with this ID that is not a CardView fails with ClassCastException at this
      // assignment instead of going through the missing-view error.
      CardView cancelBtnView = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.purchaseListBtn;
      Button purchaseListBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseListBtn == null) {
        break missingId;
      }

      id = R.id.purchaseListBtnView;
      ConstraintLayout purchaseListBtnView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseListBtnView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutRestorePurchaseBinding((ConstraintLayout) rootView, cancelBtn, cancelBtnView,
          message, purchaseListBtn, purchaseListBtnView, title);
    }
    // Turns the int ID into its resource name for the message, for example
    // "jp.dordetia.android.mapplelink:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
