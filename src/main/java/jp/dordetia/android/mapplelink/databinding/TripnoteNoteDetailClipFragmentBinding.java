/*
 * Binds the tripnote_note_detail_clip_fragment layout, whose root is a RelativeLayout, to nineteen
 * child views held as final fields. Among them are two Buttons, a RecyclerView, a ProgressBar, a
 * CardView, a plain View, several layouts, TextViews and two ImageViews. inflate builds the tree,
 * optionally attaches it, then calls bind. bind resolves every field's ID in declaration order and
 * builds the binding only once all nineteen are found. The private constructor sets each field
 * once, so a binding always holds non-null views from a single tree.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteDetailClipFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and it is the same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddAllClip;

  @NonNull
  public final Button btnSearchClip;

  @NonNull
  public final RelativeLayout layoutClipTitle;

  @NonNull
  public final LinearLayout layoutContents;

  @NonNull
  public final CardView layoutMenuClip;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View layoutMenuCloser;

  @NonNull
  public final LinearLayout layoutNothingClip;

  /**
   * Typed as RecyclerView, so adapter and layout manager calls need no cast.
   */
  @NonNull
  public final RecyclerView listClip;

  @NonNull
  public final RelativeLayout menuDeleteClip;

  @NonNull
  public final ProgressBar prgListClip;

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
  public final TextView txtAddClip;

  @NonNull
  public final TextView txtNothingClip1;

  @NonNull
  public final TextView txtNothingClip2;

  @NonNull
  public final TextView txtTitleClip;

  /**
   * Private, so instances come only from bind; the argument order must match the order used in
   * bind's return statement.
   */
  private TripnoteNoteDetailClipFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddAllClip, @NonNull Button btnSearchClip,
      @NonNull RelativeLayout layoutClipTitle, @NonNull LinearLayout layoutContents,
      @NonNull CardView layoutMenuClip, @NonNull View layoutMenuCloser,
      @NonNull LinearLayout layoutNothingClip, @NonNull RecyclerView listClip,
      @NonNull RelativeLayout menuDeleteClip, @NonNull ProgressBar prgListClip,
      @NonNull TextView tabClip1, @NonNull TextView tabClip2, @NonNull TextView tabClip3,
      @NonNull ImageView tabClipSep12, @NonNull ImageView tabClipSep23,
      @NonNull TextView txtAddClip, @NonNull TextView txtNothingClip1,
      @NonNull TextView txtNothingClip2, @NonNull TextView txtTitleClip) {
    this.rootView = rootView;
    this.btnAddAllClip = btnAddAllClip;
    this.btnSearchClip = btnSearchClip;
    this.layoutClipTitle = layoutClipTitle;
    this.layoutContents = layoutContents;
    this.layoutMenuClip = layoutMenuClip;
    this.layoutMenuCloser = layoutMenuCloser;
    this.layoutNothingClip = layoutNothingClip;
    this.listClip = listClip;
    this.menuDeleteClip = menuDeleteClip;
    this.prgListClip = prgListClip;
    this.tabClip1 = tabClip1;
    this.tabClip2 = tabClip2;
    this.tabClip3 = tabClip3;
    this.tabClipSep12 = tabClipSep12;
    this.tabClipSep23 = tabClipSep23;
    this.txtAddClip = txtAddClip;
    this.txtNothingClip1 = txtNothingClip1;
    this.txtNothingClip2 = txtNothingClip2;
    this.txtTitleClip = txtTitleClip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripnoteNoteDetailClipFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteNoteDetailClipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching is done separately with addView,
    // because LayoutInflater.inflate with attachToRoot true returns the parent instead of the
    // layout root. That would hand bind the wrong view.
    View root = inflater.inflate(R.layout.tripnote_note_detail_clip_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripnoteNoteDetailClipFragmentBinding bind(@NonNull View rootView) {
    // Resolves each view in turn; the first missing ID is reported.
    int id;
    // Any failed lookup breaks straight to the error path, with id still holding the ID that
    // failed. Reaching the return means all nineteen lookups succeeded.
    missingId: {
      id = R.id.btnAddAllClip;
      // findChildViewById returns null when no descendant has this ID. Its generic result is cast
      // to the variable's type, so a view of another class with this ID throws ClassCastException
      // here instead of reaching the null check.
      Button btnAddAllClip = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllClip == null) {
        break missingId;
      }

      id = R.id.btnSearchClip;
      Button btnSearchClip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClip == null) {
        break missingId;
      }

      id = R.id.layoutClipTitle;
      RelativeLayout layoutClipTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutClipTitle == null) {
        break missingId;
      }

      id = R.id.layoutContents;
      LinearLayout layoutContents = ViewBindings.findChildViewById(rootView, id);
      if (layoutContents == null) {
        break missingId;
      }

      id = R.id.layoutMenuClip;
      CardView layoutMenuClip = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuClip == null) {
        break missingId;
      }

      id = R.id.layoutMenuCloser;
      // Typed as View, so any view class with this ID passes the type check and only absence
      // fails.
      View layoutMenuCloser = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuCloser == null) {
        break missingId;
      }

      id = R.id.layoutNothingClip;
      LinearLayout layoutNothingClip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNothingClip == null) {
        break missingId;
      }

      id = R.id.listClip;
      RecyclerView listClip = ViewBindings.findChildViewById(rootView, id);
      if (listClip == null) {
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

      id = R.id.txtAddClip;
      TextView txtAddClip = ViewBindings.findChildViewById(rootView, id);
      if (txtAddClip == null) {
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

      id = R.id.txtTitleClip;
      TextView txtTitleClip = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleClip == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root throws
      // ClassCastException after all lookups pass.
      return new TripnoteNoteDetailClipFragmentBinding((RelativeLayout) rootView, btnAddAllClip,
          btnSearchClip, layoutClipTitle, layoutContents, layoutMenuClip, layoutMenuCloser,
          layoutNothingClip, listClip, menuDeleteClip, prgListClip, tabClip1, tabClip2, tabClip3,
          tabClipSep12, tabClipSep23, txtAddClip, txtNothingClip1, txtNothingClip2, txtTitleClip);
    }
    // getResourceName returns the package:type/entry form, so a missing second tab label produces
    // a message ending in :id/tabClip2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
