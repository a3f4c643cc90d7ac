/*
 * Binds the book_shelf_info layout, whose root is a ConstraintLayout with one required button,
 * btn_purchase_list. inflate creates the tree and bind checks for the button, so a returned object
 * always carries a non-null btnPurchaseList.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class BookShelfInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPurchaseList;

  private BookShelfInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPurchaseList) {
    this.rootView = rootView;
    this.btnPurchaseList = btnPurchaseList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent supply layout params. The explicit
    // addView then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.book_shelf_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the reported ID can only be btn_purchase_list. A root that is not a
    // ConstraintLayout fails instead with ClassCastException at the cast below.
    missingId: {
      id = R.id.btn_purchase_list;
      Button btnPurchaseList = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseList == null) {
        break missingId;
      }

      return new BookShelfInfoBinding((ConstraintLayout) rootView, btnPurchaseList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
