/*
 * Gathers the six child views of the favourite_add_memo layout, including a HeaderView, two
 * Buttons and an EditText, under a ConstraintLayout root. Both inflate overloads create the layout
 * and pass its root to bind. bind checks the children in declaration order: add_memo_textView_1,
 * headerView, relativeLayout, then the left button, right button and edit text. It constructs the
 * holder only when every one is present. The first absent id ends the search and is reported by
 * name in a NullPointerException.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public final class FavouriteAddMemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addMemoTextView1;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button screen184BtnLeft;

  @NonNull
  public final Button screen184BtnRight;

  @NonNull
  public final EditText screen184EditText4;

  private FavouriteAddMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addMemoTextView1, @NonNull HeaderView headerView,
      @NonNull RelativeLayout relativeLayout, @NonNull Button screen184BtnLeft,
      @NonNull Button screen184BtnRight, @NonNull EditText screen184EditText4) {
    this.rootView = rootView;
    this.addMemoTextView1 = addMemoTextView1;
    this.headerView = headerView;
    this.relativeLayout = relativeLayout;
    this.screen184BtnLeft = screen184BtnLeft;
    this.screen184BtnRight = screen184BtnRight;
    this.screen184EditText4 = screen184EditText4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteAddMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteAddMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params during inflation; the attach flag is applied by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.favourite_add_memo, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteAddMemoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Because the search stops at the first null, a layout missing both this view and the edit
      // text reports only add_memo_textView_1.
      id = R.id.add_memo_textView_1;
      TextView addMemoTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (addMemoTextView1 == null) {
        break missingId;
      }

      id = R.id.headerView;
      // The result is cast to HeaderView on assignment, so a view of another class with this id
      // throws ClassCastException rather than the missing-view error.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // A view with this id must exist even though it is only exposed as a field; its absence
      // still fails the whole bind.
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The left and right buttons are looked up separately, so a layout that has one but not the
      // other reports the absent one by name.
      id = R.id.screen_184_btnLeft;
      Button screen184BtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (screen184BtnLeft == null) {
        break missingId;
      }

      id = R.id.screen_184_btnRight;
      Button screen184BtnRight = ViewBindings.findChildViewById(rootView, id);
      if (screen184BtnRight == null) {
        break missingId;
      }

      id = R.id.screen_184_editText_4;
      // The last required lookup; if it succeeds, every field of the holder is non-null.
      EditText screen184EditText4 = ViewBindings.findChildViewById(rootView, id);
      if (screen184EditText4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all lookups pass.
      return new FavouriteAddMemoBinding((ConstraintLayout) rootView, addMemoTextView1, headerView,
          relativeLayout, screen184BtnLeft, screen184BtnRight, screen184EditText4);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
