/*
 * Gives typed access to one subscription tab in item_subscription_tab: the book RecyclerView, the
 * tab label, the progress bar and the root layout. The inflate overloads build the view tree and
 * pass it to bind. bind looks up the three child views by ID. It returns a binding only if all are
 * present, else it throws a NullPointerException naming the missing one. tabItem is the root
 * itself, so tabItem and getRoot() always return the same ConstraintLayout.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ItemSubscriptionTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView storeBookList;

  @NonNull
  public final ConstraintLayout tabItem;

  @NonNull
  public final TextView tabItemText;

  @NonNull
  public final ProgressBar tabProgress;

  private ItemSubscriptionTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView storeBookList, @NonNull ConstraintLayout tabItem,
      @NonNull TextView tabItemText, @NonNull ProgressBar tabProgress) {
    this.rootView = rootView;
    this.storeBookList = storeBookList;
    this.tabItem = tabItem;
    this.tabItemText = tabItemText;
    this.tabProgress = tabProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout params; adding the view happens
    // below. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_subscription_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break reports exactly the view that
    // failed. The order is store_book_list, tab_item_text, then tab_progress, and the first absent
    // one in that order is named.
    missingId: {
      id = R.id.store_book_list;
      RecyclerView storeBookList = ViewBindings.findChildViewById(rootView, id);
      if (storeBookList == null) {
        break missingId;
      }

      // The root doubles as tabItem, so no lookup or null check is done and id keeps the previous
      // value; a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout tabItem = (ConstraintLayout) rootView;

      id = R.id.tab_item_text;
      TextView tabItemText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemText == null) {
        break missingId;
      }

      id = R.id.tab_progress;
      ProgressBar tabProgress = ViewBindings.findChildViewById(rootView, id);
      if (tabProgress == null) {
        break missingId;
      }

      return new ItemSubscriptionTabBinding((ConstraintLayout) rootView, storeBookList, tabItem,
          tabItemText, tabProgress);
    }
    // Converts the failing numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
