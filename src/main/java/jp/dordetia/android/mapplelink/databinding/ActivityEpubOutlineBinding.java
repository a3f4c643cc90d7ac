/*
 * Gives typed access to an outline screen rooted at a ConstraintLayout: a header card, a back
 * image and title text, a toolbar, two text tabs and their enclosing layouts, a content frame with
 * a title, a bottom container and a footer frame, plus five image buttons. Callers get an instance
 * from one of the inflate methods or by passing an inflated root to bind. bind looks up seventeen
 * child views one by one and builds the binding only when each is present, so every public field
 * is non-null once an instance exists; the root itself also fills constraint.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class ActivityEpubOutlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bookmarkBtn;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnSpot;

  /**
   * Filled with the root itself by bind, so it and getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final FrameLayout footerTabbar;

  @NonNull
  public final ImageView headerBackBtn;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final CardView headerView;

  @NonNull
  public final ImageButton listBtn;

  @NonNull
  public final RelativeLayout mainToolbar;

  /**
   * Plain TextViews, so any selected-tab state must be kept by the code that uses this binding.
   */
  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final LinearLayout tabParent;

  @NonNull
  public final ImageButton thumbnailBtn;

  /**
   * Private, taking the root plus eighteen views in the order bind passes them; adding a view
   * means updating this list, the fields and the call in bind together.
   */
  private ActivityEpubOutlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bookmarkBtn, @NonNull FrameLayout bottomContainer,
      @NonNull ImageButton btnFavorite, @NonNull ImageButton btnSpot,
      @NonNull ConstraintLayout constraint, @NonNull FrameLayout container,
      @NonNull TextView containerTitle, @NonNull FrameLayout footerTabbar,
      @NonNull ImageView headerBackBtn, @NonNull TextView headerTitle, @NonNull CardView headerView,
      @NonNull ImageButton listBtn, @NonNull RelativeLayout mainToolbar, @NonNull TextView tab1,
      @NonNull TextView tab2, @NonNull LinearLayout tabLayout, @NonNull LinearLayout tabParent,
      @NonNull ImageButton thumbnailBtn) {
    this.rootView = rootView;
    this.bookmarkBtn = bookmarkBtn;
    this.bottomContainer = bottomContainer;
    this.btnFavorite = btnFavorite;
    this.btnSpot = btnSpot;
    this.constraint = constraint;
    this.container = container;
    this.containerTitle = containerTitle;
    this.footerTabbar = footerTabbar;
    this.headerBackBtn = headerBackBtn;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
    this.listBtn = listBtn;
    this.mainToolbar = mainToolbar;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabLayout = tabLayout;
    this.tabParent = tabParent;
    this.thumbnailBtn = thumbnailBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpubOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpubOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new ConstraintLayout rather than parent, so bind
    // receives the layout root; attachToParent true then attaches it by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_epub_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpubOutlineBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.bookmark_btn;
      // findChildViewById searches beneath rootView, so a view is found at any depth but never as
      // the root itself.
      ImageButton bookmarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBtn == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_spot;
      ImageButton btnSpot = ViewBindings.findChildViewById(rootView, id);
      if (btnSpot == null) {
        break missingId;
      }

      // Taken by cast between lookups, so a root of the wrong type surfaces as ClassCastException
      // only after the first four views have been found; if one of those is missing, the
      // missing-view error comes first.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_title;
      TextView containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.footer_tabbar;
      FrameLayout footerTabbar = ViewBindings.findChildViewById(rootView, id);
      if (footerTabbar == null) {
        break missingId;
      }

      id = R.id.header_back_btn;
      ImageView headerBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerBackBtn == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The same R.id.headerView names a HeaderView in the FAQ layout; the ID is shared, while the
      // type each binding casts to comes from its own layout.
      id = R.id.headerView;
      CardView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.list_btn;
      ImageButton listBtn = ViewBindings.findChildViewById(rootView, id);
      if (listBtn == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      RelativeLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.tab_1;
      TextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      TextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_parent;
      LinearLayout tabParent = ViewBindings.findChildViewById(rootView, id);
      if (tabParent == null) {
        break missingId;
      }

      id = R.id.thumbnail_btn;
      ImageButton thumbnailBtn = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBtn == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as constraint, and its cast runs only after the
      // last lookup has succeeded.
      return new ActivityEpubOutlineBinding((ConstraintLayout) rootView, bookmarkBtn, bottomContainer, btnFavorite,
          btnSpot, constraint, container, containerTitle, footerTabbar, headerBackBtn, headerTitle,
          headerView, listBtn, mainToolbar, tab1, tab2, tabLayout, tabParent, thumbnailBtn);
    }
    // The message names the first missing view only, for example "Missing required view with ID:
    // jp.dordetia.android.mapplelink:id/tab_1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
