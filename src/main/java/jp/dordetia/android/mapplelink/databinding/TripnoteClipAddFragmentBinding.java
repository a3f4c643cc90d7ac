/*
 * Binds the views of the tripnote_clip_add_fragment layout under a FrameLayout root, among them a
 * RecyclerView, a ProgressBar and a row of three tab labels with two separator images. inflate
 * creates the tree and passes it to bind, which looks up all sixteen children by id in field order
 * and constructs the binding only when every one is found. The first absent id ends binding with a
 * NullPointerException carrying its resource name, so a returned instance never has a null field.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteClipAddFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnNext is held as a TextView, not a Button. bind's assignment casts the found view to this
   * type, so a view of an unrelated class under that id fails with ClassCastException.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final Button btnSearchClip;

  @NonNull
  public final LinearLayout layoutNothingClip;

  @NonNull
  public final RecyclerView listClip;

  @NonNull
  public final ProgressBar prgListClip;

  @NonNull
  public final TextView tabClip1;

  @NonNull
  public final TextView tabClip2;

  @NonNull
  public final TextView tabClip3;

  @NonNull
  public final LinearLayout tabClipParent;

  @NonNull
  public final ImageView tabClipSep12;

  @NonNull
  public final ImageView tabClipSep23;

  @NonNull
  public final TextView txtNothingClip1;

  @NonNull
  public final TextView txtNothingClip2;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleClip;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private TripnoteClipAddFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnNext, @NonNull Button btnSearchClip,
      @NonNull LinearLayout layoutNothingClip, @NonNull RecyclerView listClip,
      @NonNull ProgressBar prgListClip, @NonNull TextView tabClip1, @NonNull TextView tabClip2,
      @NonNull TextView tabClip3, @NonNull LinearLayout tabClipParent,
      @NonNull ImageView tabClipSep12, @NonNull ImageView tabClipSep23,
      @NonNull TextView txtNothingClip1, @NonNull TextView txtNothingClip2,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleClip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnSearchClip = btnSearchClip;
    this.layoutNothingClip = layoutNothingClip;
    this.listClip = listClip;
    this.prgListClip = prgListClip;
    this.tabClip1 = tabClip1;
    this.tabClip2 = tabClip2;
    this.tabClip3 = tabClip3;
    this.tabClipParent = tabClipParent;
    this.tabClipSep12 = tabClipSep12;
    this.tabClipSep23 = tabClipSep23;
    this.txtNothingClip1 = txtNothingClip1;
    this.txtNothingClip2 = txtNothingClip2;
    this.txtTitle = txtTitle;
    this.txtTitleClip = txtTitleClip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripnoteClipAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteClipAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root even when a
    // parent is given. The parent is used only for the root's layout parameters, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tripnote_clip_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripnoteClipAddFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being searched; a break leaves it at the first view not found, which the lines
    // after the block report.
    int id;
    missingId: {
      // Order matters only for the error: views are checked top to bottom, so if both listClip and
      // tabClip1 were missing, the message would name listClip.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSearchClip;
      Button btnSearchClip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClip == null) {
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

      id = R.id.tabClipParent;
      LinearLayout tabClipParent = ViewBindings.findChildViewById(rootView, id);
      if (tabClipParent == null) {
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

      // The cast happens after all sixteen lookups; a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new TripnoteClipAddFragmentBinding((FrameLayout) rootView, btnBack, btnNext,
          btnSearchClip, layoutNothingClip, listClip, prgListClip, tabClip1, tabClip2, tabClip3,
          tabClipParent, tabClipSep12, tabClipSep23, txtNothingClip1, txtNothingClip2, txtTitle,
          txtTitleClip);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
