/*
 * Binds the tripnote_note_detail_fragment layout, a RelativeLayout root, to fifteen typed child
 * views. They include a material TabLayout and a ViewPager2 alongside CardView, FrameLayout and
 * RelativeLayout containers, an ImageView, TextViews and a plain View. Both inflate overloads end
 * in the three-argument form, which inflates, optionally attaches and then delegates to bind. bind
 * checks every ID in a fixed order, throws on the first one absent from the tree, and only then
 * calls the private constructor.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name differs from its resource ID: bind looks this view up as R.id.bottom_container.
   */
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as FrameLayout rather than a button class, so only FrameLayout and View methods apply
   * without a cast.
   */
  @NonNull
  public final FrameLayout btnMenu;

  /**
   * Typed FrameLayout here, while the clip binding's layoutContents is a LinearLayout, so the two
   * fields are not interchangeable.
   */
  @NonNull
  public final FrameLayout layoutContents;

  @NonNull
  public final CardView layoutContentsTab;

  @NonNull
  public final View layoutMenuCloser;

  @NonNull
  public final CardView layoutMenuNote;

  @NonNull
  public final CardView layoutTitle;

  @NonNull
  public final RelativeLayout menuDeleteNote;

  @NonNull
  public final RelativeLayout menuEditNote;

  @NonNull
  public final RelativeLayout menuUsage;

  /**
   * Referenced by its fully qualified name rather than by an import.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  /**
   * A ViewPager2, unlike the androidx ViewPager used by the map binding.
   */
  @NonNull
  public final ViewPager2 tabViewPager;

  @NonNull
  public final TextView txtTerm;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; reached only from bind, with arguments in the same order as the fields.
   */
  private TripnoteNoteDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull ImageView btnBack,
      @NonNull FrameLayout btnMenu, @NonNull FrameLayout layoutContents,
      @NonNull CardView layoutContentsTab, @NonNull View layoutMenuCloser,
      @NonNull CardView layoutMenuNote, @NonNull CardView layoutTitle,
      @NonNull RelativeLayout menuDeleteNote, @NonNull RelativeLayout menuEditNote,
      @NonNull RelativeLayout menuUsage,
      @NonNull com.google.android.material.tabs.TabLayout tabLayout,
      @NonNull ViewPager2 tabViewPager, @NonNull TextView txtTerm, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.layoutContents = layoutContents;
    this.layoutContentsTab = layoutContentsTab;
    this.layoutMenuCloser = layoutMenuCloser;
    this.layoutMenuNote = layoutMenuNote;
    this.layoutTitle = layoutTitle;
    this.menuDeleteNote = menuDeleteNote;
    this.menuEditNote = menuEditNote;
    this.menuUsage = menuUsage;
    this.tabLayout = tabLayout;
    this.tabViewPager = tabViewPager;
    this.txtTerm = txtTerm;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripnoteNoteDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteNoteDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params. Attaching is done by addView below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.tripnote_note_detail_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripnoteNoteDetailFragmentBinding bind(@NonNull View rootView) {
    // Resolves each view in turn; the first missing ID is reported.
    int id;
    missingId: {
      // This is the one lookup in this layout whose ID spelling does not match its field name.
      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      FrameLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.layoutContents;
      FrameLayout layoutContents = ViewBindings.findChildViewById(rootView, id);
      if (layoutContents == null) {
        break missingId;
      }

      id = R.id.layoutContentsTab;
      CardView layoutContentsTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentsTab == null) {
        break missingId;
      }

      id = R.id.layoutMenuCloser;
      View layoutMenuCloser = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuCloser == null) {
        break missingId;
      }

      id = R.id.layoutMenuNote;
      CardView layoutMenuNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuNote == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      CardView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.menuDeleteNote;
      RelativeLayout menuDeleteNote = ViewBindings.findChildViewById(rootView, id);
      if (menuDeleteNote == null) {
        break missingId;
      }

      id = R.id.menuEditNote;
      RelativeLayout menuEditNote = ViewBindings.findChildViewById(rootView, id);
      if (menuEditNote == null) {
        break missingId;
      }

      id = R.id.menuUsage;
      RelativeLayout menuUsage = ViewBindings.findChildViewById(rootView, id);
      if (menuUsage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The inferred cast to TabLayout means a view of another class with this ID throws
      // ClassCastException rather than breaking to the missing-ID message.
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabViewPager;
      ViewPager2 tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      id = R.id.txtTerm;
      TextView txtTerm = ViewBindings.findChildViewById(rootView, id);
      if (txtTerm == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all fifteen lookups have
      // succeeded.
      return new TripnoteNoteDetailFragmentBinding((RelativeLayout) rootView, bottomContainer,
          btnBack, btnMenu, layoutContents, layoutContentsTab, layoutMenuCloser, layoutMenuNote,
          layoutTitle, menuDeleteNote, menuEditNote, menuUsage, tabLayout, tabViewPager, txtTerm,
          txtTitle);
    }
    // For example, a layout lacking the term text produces a message ending in :id/txtTerm, built
    // from getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
