/*
 * Gives typed access to the e-book reading screen, a CoordinatorLayout root with a top header
 * card, a header title and two header images, a bottom menu layout, four footer image views, a
 * SeekBar, a ViewPager2 pager, a RecyclerView list and two further containers. The inflate methods
 * create the view tree and hand it to bind, and bind may also be called directly with a tree
 * inflated elsewhere. bind finds every required child before constructing the binding, so an
 * instance exists only when all fifteen public fields are non-null; a missing view ends in a
 * NullPointerException instead of a partial binding.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.dordetia.android.mapplelink.R;

public final class ActivityEpubBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a child view: bind fills it with the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorMap;

  @NonNull
  public final LinearLayout epubBottomMenu;

  @NonNull
  public final RecyclerView epubNotificationList;

  @NonNull
  public final CardView epubTopHeader;

  @NonNull
  public final AppCompatImageView footerBookmarkBtn;

  @NonNull
  public final AppCompatImageView footerContentsBtn;

  @NonNull
  public final AppCompatImageView footerMapBtn;

  @NonNull
  public final AppCompatImageView footerSpotBtn;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView headerBackBtn;

  @NonNull
  public final ImageView headerBookmarkBtn;

  @NonNull
  public final TextView headerTitle;

  /**
   * Typed as a SeekBar, so it takes user drags and reports progress through SeekBar listeners.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ViewPager2 resourcePager;

  @NonNull
  public final LinearLayout sliderView;

  /**
   * Private; only bind calls it, after every argument has been found.
   */
  private ActivityEpubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorMap, @NonNull LinearLayout epubBottomMenu,
      @NonNull RecyclerView epubNotificationList, @NonNull CardView epubTopHeader,
      @NonNull AppCompatImageView footerBookmarkBtn, @NonNull AppCompatImageView footerContentsBtn,
      @NonNull AppCompatImageView footerMapBtn, @NonNull AppCompatImageView footerSpotBtn,
      @NonNull FrameLayout frameLayout, @NonNull ImageView headerBackBtn,
      @NonNull ImageView headerBookmarkBtn, @NonNull TextView headerTitle,
      @NonNull SeekBar progressBar, @NonNull ViewPager2 resourcePager,
      @NonNull LinearLayout sliderView) {
    this.rootView = rootView;
    this.coordinatorMap = coordinatorMap;
    this.epubBottomMenu = epubBottomMenu;
    this.epubNotificationList = epubNotificationList;
    this.epubTopHeader = epubTopHeader;
    this.footerBookmarkBtn = footerBookmarkBtn;
    this.footerContentsBtn = footerContentsBtn;
    this.footerMapBtn = footerMapBtn;
    this.footerSpotBtn = footerSpotBtn;
    this.frameLayout = frameLayout;
    this.headerBackBtn = headerBackBtn;
    this.headerBookmarkBtn = headerBookmarkBtn;
    this.headerTitle = headerTitle;
    this.progressBar = progressBar;
    this.resourcePager = resourcePager;
    this.sliderView = sliderView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the inflated CoordinatorLayout that bind
    // casts; a given parent still shapes the layout params, and attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_epub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpubBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException at
      // once rather than a missing-view error; id is still unset here, which compiles because no
      // break can happen before the first assignment.
      CoordinatorLayout coordinatorMap = (CoordinatorLayout) rootView;

      // findChildViewById searches beneath rootView and never matches rootView itself, which is
      // why the root is taken by cast above instead of by ID.
      id = R.id.epub_bottom_menu;
      LinearLayout epubBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (epubBottomMenu == null) {
        break missingId;
      }

      id = R.id.epub_notification_list;
      RecyclerView epubNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (epubNotificationList == null) {
        break missingId;
      }

      id = R.id.epub_top_header;
      CardView epubTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (epubTopHeader == null) {
        break missingId;
      }

      id = R.id.footer_bookmark_btn;
      AppCompatImageView footerBookmarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerBookmarkBtn == null) {
        break missingId;
      }

      id = R.id.footer_contents_btn;
      AppCompatImageView footerContentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerContentsBtn == null) {
        break missingId;
      }

      id = R.id.footer_map_btn;
      AppCompatImageView footerMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerMapBtn == null) {
        break missingId;
      }

      id = R.id.footer_spot_btn;
      AppCompatImageView footerSpotBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerSpotBtn == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.header_back_btn;
      ImageView headerBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerBackBtn == null) {
        break missingId;
      }

      id = R.id.header_bookmark_btn;
      ImageView headerBookmarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerBookmarkBtn == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resourcePager;
      // Only the view is found; its adapter and pages are not touched here, so callers must set
      // them after binding.
      ViewPager2 resourcePager = ViewBindings.findChildViewById(rootView, id);
      if (resourcePager == null) {
        break missingId;
      }

      id = R.id.sliderView;
      LinearLayout sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as coordinatorMap.
      return new ActivityEpubBinding((CoordinatorLayout) rootView, coordinatorMap, epubBottomMenu,
          epubNotificationList, epubTopHeader, footerBookmarkBtn, footerContentsBtn, footerMapBtn,
          footerSpotBtn, frameLayout, headerBackBtn, headerBookmarkBtn, headerTitle, progressBar,
          resourcePager, sliderView);
    }
    // Only the first missing ID is named, for example "Missing required view with ID:
    // jp.dordetia.android.mapplelink:id/epub_bottom_menu". Later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
