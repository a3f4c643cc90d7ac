/*
 * Holds direct references to the views of the tripnote_top_fragment layout so callers can use them
 * without searching the view tree again. Either inflate overload builds the tree from that layout
 * and hands its root to bind. bind looks up every required child by id and either returns a
 * binding whose fields are the found views or throws an exception naming the first id it could not
 * find. The root, which must be a RelativeLayout, is kept privately and returned by getRoot.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteTopFragmentBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed only through getRoot; it is typed RelativeLayout because
   * bind casts the view it was given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every view field below is final and non-null and is filled once from the lookups in bind, so
   * each one refers to a view in the same tree as rootView for the life of this binding.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSearchClip;

  @NonNull
  public final FrameLayout btnUsage;

  @NonNull
  public final LinearLayout layoutLoggedIn;

  @NonNull
  public final CardView layoutMenu;

  @NonNull
  public final View layoutMenuCloser;

  @NonNull
  public final ScrollView layoutNotLoggedIn;

  @NonNull
  public final LinearLayout layoutNothingClip;

  @NonNull
  public final CardView layoutTitle;

  @NonNull
  public final RecyclerView listClip;

  @NonNull
  public final RecyclerView listNote;

  @NonNull
  public final RelativeLayout menuAddToNote;

  @NonNull
  public final RelativeLayout menuDeleteClip;

  @NonNull
  public final ProgressBar prgListClip;

  @NonNull
  public final ProgressBar prgListNote;

  @NonNull
  public final TextView tabClip1;

  @NonNull
  public final TextView tabClip2;

  @NonNull
  public final TextView tabClip3;

  @NonNull
  public final ImageView tabClipSep12;

  @NonNull
  public final ImageView tabClipSep23;

  @NonNull
  public final TextView txtNothingClip1;

  @NonNull
  public final TextView txtNothingClip2;

  @NonNull
  public final TextView txtShowAllNote;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleClip;

  @NonNull
  public final TextView txtTitleNote;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores each reference in the matching field.
   */
  private TripnoteTopFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnLogin, @NonNull Button btnSearchClip, @NonNull FrameLayout btnUsage,
      @NonNull LinearLayout layoutLoggedIn, @NonNull CardView layoutMenu,
      @NonNull View layoutMenuCloser, @NonNull ScrollView layoutNotLoggedIn,
      @NonNull LinearLayout layoutNothingClip, @NonNull CardView layoutTitle,
      @NonNull RecyclerView listClip, @NonNull RecyclerView listNote,
      @NonNull RelativeLayout menuAddToNote, @NonNull RelativeLayout menuDeleteClip,
      @NonNull ProgressBar prgListClip, @NonNull ProgressBar prgListNote,
      @NonNull TextView tabClip1, @NonNull TextView tabClip2, @NonNull TextView tabClip3,
      @NonNull ImageView tabClipSep12, @NonNull ImageView tabClipSep23,
      @NonNull TextView txtNothingClip1, @NonNull TextView txtNothingClip2,
      @NonNull TextView txtShowAllNote, @NonNull TextView txtTitle,
      @NonNull TextView txtTitleClip, @NonNull TextView txtTitleNote) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogin = btnLogin;
    this.btnSearchClip = btnSearchClip;
    this.btnUsage = btnUsage;
    this.layoutLoggedIn = layoutLoggedIn;
    this.layoutMenu = layoutMenu;
    this.layoutMenuCloser = layoutMenuCloser;
    this.layoutNotLoggedIn = layoutNotLoggedIn;
    this.layoutNothingClip = layoutNothingClip;
    this.layoutTitle = layoutTitle;
    this.listClip = listClip;
    this.listNote = listNote;
    this.menuAddToNote = menuAddToNote;
    this.menuDeleteClip = menuDeleteClip;
    this.prgListClip = prgListClip;
    this.prgListNote = prgListNote;
    this.tabClip1 = tabClip1;
    this.tabClip2 = tabClip2;
    this.tabClip3 = tabClip3;
    this.tabClipSep12 = tabClipSep12;
    this.tabClipSep23 = tabClipSep23;
    this.txtNothingClip1 = txtNothingClip1;
    this.txtNothingClip2 = txtNothingClip2;
    this.txtShowAllNote = txtShowAllNote;
    this.txtTitle = txtTitle;
    this.txtTitleClip = txtTitleClip;
    this.txtTitleNote = txtTitleNote;
  }

  /**
   * Returns the same view that was passed to bind; all the public view fields are found beneath
   * it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent to build the
   * root's layout parameters from.
   */
  @NonNull
  public static TripnoteTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false; when attachToParent is true, the root
   * is added to parent afterwards by hand. A true attachToParent with a null parent reaches
   * parent.addView on null and throws NullPointerException, so callers passing true must supply a
   * parent. Because the result comes from bind, a layout that lacks any required id fails here as
   * well.
   */
  @NonNull
  public static TripnoteTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripnote_top_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView in field order and builds the binding only when
   * all of them are found. Example: if btnBack is found but btnLogin is not, the break leaves id
   * equal to R.id.btnLogin, the exception names that resource, and the views after it are never
   * looked up.
   */
  @NonNull
  public static TripnoteTopFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    // The labeled block lets every failed lookup jump past the return to the shared error code
    // below, so only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSearchClip;
      Button btnSearchClip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClip == null) {
        break missingId;
      }

      id = R.id.btnUsage;
      FrameLayout btnUsage = ViewBindings.findChildViewById(rootView, id);
      if (btnUsage == null) {
        break missingId;
      }

      id = R.id.layoutLoggedIn;
      LinearLayout layoutLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoggedIn == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      CardView layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layoutMenuCloser;
      View layoutMenuCloser = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuCloser == null) {
        break missingId;
      }

      id = R.id.layoutNotLoggedIn;
      ScrollView layoutNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.layoutNothingClip;
      LinearLayout layoutNothingClip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNothingClip == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      CardView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.listClip;
      RecyclerView listClip = ViewBindings.findChildViewById(rootView, id);
      if (listClip == null) {
        break missingId;
      }

      id = R.id.listNote;
      RecyclerView listNote = ViewBindings.findChildViewById(rootView, id);
      if (listNote == null) {
        break missingId;
      }

      id = R.id.menuAddToNote;
      RelativeLayout menuAddToNote = ViewBindings.findChildViewById(rootView, id);
      if (menuAddToNote == null) {
        break missingId;
      }

      id = R.id.menuDeleteClip;
      RelativeLayout menuDeleteClip = ViewBindings.findChildViewById(rootView, id);
      if (menuDeleteClip == null) {
        break missingId;
      }

      id = R.id.prgListClip;
      ProgressBar prgListClip = ViewBindings.findChildViewById(rootView, id);
      if (prgListClip == null) {
        break missingId;
      }

      id = R.id.prgListNote;
      ProgressBar prgListNote = ViewBindings.findChildViewById(rootView, id);
      if (prgListNote == null) {
        break missingId;
      }

      id = R.id.tabClip1;
      TextView tabClip1 = ViewBindings.findChildViewById(rootView, id);
      if (tabClip1 == null) {
        break missingId;
      }

      id = R.id.tabClip2;
      TextView tabClip2 = ViewBindings.findChildViewById(rootView, id);
      if (tabClip2 == null) {
        break missingId;
      }

      id = R.id.tabClip3;
      TextView tabClip3 = ViewBindings.findChildViewById(rootView, id);
      if (tabClip3 == null) {
        break missingId;
      }

      id = R.id.tabClipSep12;
      ImageView tabClipSep12 = ViewBindings.findChildViewById(rootView, id);
      if (tabClipSep12 == null) {
        break missingId;
      }

      id = R.id.tabClipSep23;
      ImageView tabClipSep23 = ViewBindings.findChildViewById(rootView, id);
      if (tabClipSep23 == null) {
        break missingId;
      }

      id = R.id.txtNothingClip1;
      TextView txtNothingClip1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNothingClip1 == null) {
        break missingId;
      }

      id = R.id.txtNothingClip2;
      TextView txtNothingClip2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNothingClip2 == null) {
        break missingId;
      }

      id = R.id.txtShowAllNote;
      TextView txtShowAllNote = ViewBindings.findChildViewById(rootView, id);
      if (txtShowAllNote == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleClip;
      TextView txtTitleClip = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleClip == null) {
        break missingId;
      }

      id = R.id.txtTitleNote;
      TextView txtTitleNote = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleNote == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a RelativeLayout
      // fails here with a ClassCastException instead of the missing-view error.
      return new TripnoteTopFragmentBinding((RelativeLayout) rootView, btnBack, btnLogin,
          btnSearchClip, btnUsage, layoutLoggedIn, layoutMenu, layoutMenuCloser, layoutNotLoggedIn,
          layoutNothingClip, layoutTitle, listClip, listNote, menuAddToNote, menuDeleteClip,
          prgListClip, prgListNote, tabClip1, tabClip2, tabClip3, tabClipSep12, tabClipSep23,
          txtNothingClip1, txtNothingClip2, txtShowAllNote, txtTitle, txtTitleClip, txtTitleNote);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
