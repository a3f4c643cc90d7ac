/*
 * Binds the six views of the screen_186_list layout (a check box, two image views and three text
 * views) to final fields. inflate builds the tree and calls bind. bind looks up each id in a fixed
 * order and throws with the name of the first one missing, so a returned instance never has a null
 * field. getRoot returns the ConstraintLayout that bind received.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class Screen186ListBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final CheckBox screen186ListCheckBox;

@NonNull
public final ImageView screen186ListImg;

@NonNull
public final ImageView screen186ListImg1;

@NonNull
public final TextView screen186ListTag;

@NonNull
public final TextView screen186ListTag1;

@NonNull
public final TextView screen186ListTitle;

/**
 * Only bind calls this, and only after all six lookups have returned a view.
 */
private Screen186ListBinding(@NonNull ConstraintLayout rootView,
    @NonNull CheckBox screen186ListCheckBox, @NonNull ImageView screen186ListImg,
    @NonNull ImageView screen186ListImg1, @NonNull TextView screen186ListTag,
    @NonNull TextView screen186ListTag1, @NonNull TextView screen186ListTitle) {
  this.rootView = rootView;
  this.screen186ListCheckBox = screen186ListCheckBox;
  this.screen186ListImg = screen186ListImg;
  this.screen186ListImg1 = screen186ListImg1;
  this.screen186ListTag = screen186ListTag;
  this.screen186ListTag1 = screen186ListTag1;
  this.screen186ListTitle = screen186ListTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static Screen186ListBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static Screen186ListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates without attaching so that the returned view is the layout root; parent, when given,
  // only supplies layout params unless attachToParent adds the view to it.
  View root = inflater.inflate(R.layout.screen_186_list, parent, false);
  // attachToParent true with a null parent fails at addView, before bind is reached.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static Screen186ListBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first view that is not found.
  int id;
  // id tracks the lookup in progress; if both tag and title are missing, the break happens at tag
  // and title is never tried, so the message names tag.
  missingId: {
    id = R.id.screen_186_list_checkBox;
    CheckBox screen186ListCheckBox = ViewBindings.findChildViewById(rootView, id);
    if (screen186ListCheckBox == null) {
      break missingId;
    }

    id = R.id.screen_186_list_img;
    ImageView screen186ListImg = ViewBindings.findChildViewById(rootView, id);
    if (screen186ListImg == null) {
      break missingId;
    }

    id = R.id.screen_186_list_img1;
    ImageView screen186ListImg1 = ViewBindings.findChildViewById(rootView, id);
    if (screen186ListImg1 == null) {
      break missingId;
    }

    id = R.id.screen_186_list_tag;
    TextView screen186ListTag = ViewBindings.findChildViewById(rootView, id);
    if (screen186ListTag == null) {
      break missingId;
    }

    id = R.id.screen_186_list_tag1;
    TextView screen186ListTag1 = ViewBindings.findChildViewById(rootView, id);
    if (screen186ListTag1 == null) {
      break missingId;
    }

    id = R.id.screen_186_list_title;
    TextView screen186ListTitle = ViewBindings.findChildViewById(rootView, id);
    if (screen186ListTitle == null) {
      break missingId;
    }

    // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new Screen186ListBinding((ConstraintLayout) rootView, screen186ListCheckBox,
        screen186ListImg, screen186ListImg1, screen186ListTag, screen186ListTag1,
        screen186ListTitle);
  }
  // getResourceName gives the readable name of the id that broke the block, and that name goes
  // into the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
