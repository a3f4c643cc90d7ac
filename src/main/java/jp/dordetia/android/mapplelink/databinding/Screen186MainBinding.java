/*
 * Binds the screen_186_main layout: a RelativeLayout, two buttons and a ListView, held in final
 * fields under a ConstraintLayout root. inflate creates the tree and bind looks up the four ids in
 * order. bind throws with the first missing id's name, so a returned instance has no null field.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen186MainBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final RelativeLayout relativeLayout;

/**
 * The buttons use the ids screen_184_btnLeft and screen_184_btnRight, which the screen_184_main
 * binding also looks up, so the field names carry 184 in this binding too.
 */
@NonNull
public final Button screen184BtnLeft;

@NonNull
public final Button screen184BtnRight;

@NonNull
public final ListView screen186ListView;

private Screen186MainBinding(@NonNull ConstraintLayout rootView,
    @NonNull RelativeLayout relativeLayout, @NonNull Button screen184BtnLeft,
    @NonNull Button screen184BtnRight, @NonNull ListView screen186ListView) {
  this.rootView = rootView;
  this.relativeLayout = relativeLayout;
  this.screen184BtnLeft = screen184BtnLeft;
  this.screen184BtnRight = screen184BtnRight;
  this.screen186ListView = screen186ListView;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static Screen186MainBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static Screen186MainBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent, if given, only shapes the root's layout params; attaching happens in a separate step
  // so that the returned view is the layout root.
  View root = inflater.inflate(R.layout.screen_186_main, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static Screen186MainBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first view that is not found.
  int id;
  // If relativeLayout is missing, the block is left at once and the message names it, even when
  // the buttons and the list are also missing.
  missingId: {
    id = R.id.relativeLayout;
    RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
    if (relativeLayout == null) {
      break missingId;
    }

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

    id = R.id.screen_186_listView;
    ListView screen186ListView = ViewBindings.findChildViewById(rootView, id);
    if (screen186ListView == null) {
      break missingId;
    }

    // The cast requires a ConstraintLayout root.
    return new Screen186MainBinding((ConstraintLayout) rootView, relativeLayout, screen184BtnLeft,
        screen184BtnRight, screen186ListView);
  }
  // Converts the id left by the break into its resource name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
