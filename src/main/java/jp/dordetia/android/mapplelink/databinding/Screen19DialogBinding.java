/*
 * Binds the screen19_dialog layout: a ConstraintLayout root holding a CardView, two text views and
 * a button. Both inflate overloads delegate to bind. bind requires all four ids and throws for the
 * first one that is missing, so a returned binding always holds four non-null views.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen19DialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView screen19CardView;

  @NonNull
  public final TextView screen19TextView1;

  @NonNull
  public final TextView screen19TextView2;

  @NonNull
  public final Button searchBarTabBtn;

  private Screen19DialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView screen19CardView, @NonNull TextView screen19TextView1,
      @NonNull TextView screen19TextView2, @NonNull Button searchBarTabBtn) {
    this.rootView = rootView;
    this.screen19CardView = screen19CardView;
    this.screen19TextView1 = screen19TextView1;
    this.screen19TextView2 = screen19TextView2;
    this.searchBarTabBtn = searchBarTabBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Screen19DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen19DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params; attaching separately via addView keeps
    // the layout root as the value bind works on. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.screen19_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Screen19DialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each id is assigned before its lookup, so a break leaves the missing id in place. Example:
    // with the card view present but screen19_textView1 absent, the second check breaks and the
    // message names screen19_textView1.
    missingId: {
      id = R.id.screen19_cardView;
      CardView screen19CardView = ViewBindings.findChildViewById(rootView, id);
      if (screen19CardView == null) {
        break missingId;
      }

      id = R.id.screen19_textView1;
      TextView screen19TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (screen19TextView1 == null) {
        break missingId;
      }

      id = R.id.screen19_textView2;
      TextView screen19TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (screen19TextView2 == null) {
        break missingId;
      }

      id = R.id.search_bar_tab_btn;
      Button searchBarTabBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTabBtn == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws.
      return new Screen19DialogBinding((ConstraintLayout) rootView, screen19CardView, screen19TextView1, 
          screen19TextView2, searchBarTabBtn);
    }
    // The numeric id is turned into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
