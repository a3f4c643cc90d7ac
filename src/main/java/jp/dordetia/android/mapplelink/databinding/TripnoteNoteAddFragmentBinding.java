/*
 * Binds the tripnote_note_add_fragment layout, rooted at a FrameLayout, to six child views,
 * including a RecyclerView and a ProgressBar. Both inflate overloads finish by calling bind, which
 * also serves views inflated elsewhere. bind checks each child by id and builds the binding only
 * when all six are found, otherwise throwing with the name of the first missing one.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteAddFragmentBinding implements ViewBinding {

  /**
   * The root view; the cast in bind requires a FrameLayout, and getRoot returns it as one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RecyclerView listNote;

  @NonNull
  public final ProgressBar prgListNote;

  @NonNull
  public final TextView txtAddNote;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; reachable only through bind, which has already checked all six views for null.
   */
  private TripnoteNoteAddFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnNext, @NonNull RecyclerView listNote,
      @NonNull ProgressBar prgListNote, @NonNull TextView txtAddNote, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.listNote = listNote;
    this.prgListNote = prgListNote;
    this.txtAddNote = txtAddNote;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout params come from no
   * container.
   */
  @NonNull
  public static TripnoteNoteAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteNoteAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false; parent only shapes the root's layout params, and any
    // attaching is done next by addView.
    View root = inflater.inflate(R.layout.tripnote_note_add_fragment, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must come from this layout and be a FrameLayout; a different root type fails the cast
   * only after all six lookups succeed.
   */
  @NonNull
  public static TripnoteNoteAddFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only a failed lookup breaks out of this block, and id then identifies that view for the
    // error below.
    missingId: {
      // Checked in a fixed order, so with both btnNext and listNote missing, the message names
      // btnNext only.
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

      id = R.id.listNote;
      RecyclerView listNote = ViewBindings.findChildViewById(rootView, id);
      if (listNote == null) {
        break missingId;
      }

      id = R.id.prgListNote;
      ProgressBar prgListNote = ViewBindings.findChildViewById(rootView, id);
      if (prgListNote == null) {
        break missingId;
      }

      id = R.id.txtAddNote;
      TextView txtAddNote = ViewBindings.findChildViewById(rootView, id);
      if (txtAddNote == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only once every one of the six lookups has produced a non-null view.
      return new TripnoteNoteAddFragmentBinding((FrameLayout) rootView, btnBack, btnNext, listNote,
          prgListNote, txtAddNote, txtTitle);
    }
    // Resolves the failed id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
