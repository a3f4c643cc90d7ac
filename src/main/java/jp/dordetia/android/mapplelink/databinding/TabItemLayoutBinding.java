/*
 * Binds the tab_item_layout layout, a ConstraintLayout root holding a RecyclerView, an ImageView
 * and a TextView; the root is also exposed as tabItem. inflate creates and optionally attaches the
 * hierarchy, then bind resolves the three children in order and stops at the first one not found
 * with a NullPointerException carrying its resource name. The RecyclerView is only located here,
 * and nothing in this class sets its adapter or layout manager.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView storeBookList;

  /**
   * Same object as rootView; bind assigns it by cast.
   */
  @NonNull
  public final ConstraintLayout tabItem;

  @NonNull
  public final ImageView tabItemImage;

  @NonNull
  public final TextView tabItemText;

  /**
   * Only bind calls this, after the three child lookups succeed.
   */
  private TabItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView storeBookList, @NonNull ConstraintLayout tabItem,
      @NonNull ImageView tabItemImage, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.storeBookList = storeBookList;
    this.tabItem = tabItem;
    this.tabItemImage = tabItemImage;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parentless overload leaves attaching getRoot to the caller.
   */
  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the failure message can name it.
    int id;
    // Example: if tab_item_text is absent, the RecyclerView and image lookups pass, id is
    // R.id.tab_item_text at the break, and the exception reports that name.
    missingId: {
      id = R.id.store_book_list;
      RecyclerView storeBookList = ViewBindings.findChildViewById(rootView, id);
      if (storeBookList == null) {
        break missingId;
      }

      // Cast, not lookup, because findChildViewById does not match the root itself; a root of
      // another type throws ClassCastException here.
      ConstraintLayout tabItem = (ConstraintLayout) rootView;

      id = R.id.tab_item_image;
      ImageView tabItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tabItemImage == null) {
        break missingId;
      }

      id = R.id.tab_item_text;
      TextView tabItemText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemText == null) {
        break missingId;
      }

      // rootView and tabItem receive the same cast root.
      return new TabItemLayoutBinding((ConstraintLayout) rootView, storeBookList, tabItem,
          tabItemImage, tabItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
