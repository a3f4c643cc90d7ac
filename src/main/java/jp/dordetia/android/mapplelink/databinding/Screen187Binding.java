/*
 * Holds typed references to the views of the screen_187 layout, so callers can reach them without
 * findViewById calls or casts. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or passes an already inflated tree straight to bind. bind
 * looks up thirty-one child views by resource id in a fixed order and builds the binding only when
 * every one is present; otherwise it throws, naming the first id it could not find. The root
 * ConstraintLayout is kept private and returned by getRoot, while each child reference is a public
 * final field set once at construction.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

/**
 * Instances come only from bind, because the constructor is private. All fields are final, so a
 * binding keeps pointing at the views found when it was built, even if the view tree is changed
 * later.
 */
public final class Screen187Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the supplied root to that class; a layout whose
   * root is a different view class fails with ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * These fields and the ones down to screen184TextView6 are filled from the R.id.screen_184_* ids
   * found inside this layout, so renaming one of those ids means changing its lookup in bind and
   * this field together.
   */
  @NonNull
  public final Button screen184BtnLeft;

  @NonNull
  public final Button screen184BtnRight;

  @NonNull
  public final Button screen184Button;

  @NonNull
  public final CheckBox screen184CheckBox1;

  @NonNull
  public final CheckBox screen184CheckBox2;

  @NonNull
  public final CheckBox screen184CheckBox3;

  @NonNull
  public final CheckBox screen184CheckBox4;

  @NonNull
  public final CheckBox screen184CheckBox5;

  @NonNull
  public final CheckBox screen184CheckBox6;

  @NonNull
  public final CheckBox screen184CheckBox7;

  @NonNull
  public final EditText screen184EditText1;

  @NonNull
  public final EditText screen184EditText2;

  @NonNull
  public final EditText screen184EditText3;

  @NonNull
  public final EditText screen184EditText4;

  @NonNull
  public final LinearLayout screen184MainLinearLayout;

  @NonNull
  public final TextView screen184TextView1;

  @NonNull
  public final TextView screen184TextView2;

  @NonNull
  public final TextView screen184TextView3;

  @NonNull
  public final TextView screen184TextView4;

  @NonNull
  public final TextView screen184TextView5;

  @NonNull
  public final TextView screen184TextView6;

  /**
   * Two separate RecyclerView fields are held, filled from the distinct ids screen_187_image_list
   * and screen_187_RecyclerView, so each can be given its own adapter.
   */
  @NonNull
  public final RecyclerView screen187ImageList;

  @NonNull
  public final LinearLayout screen187LinearLayout1;

  @NonNull
  public final RecyclerView screen187RecyclerView;

  /**
   * Only stores references. Arguments are positional and come from bind in exactly this order, so
   * adding a view needs a parameter, an assignment and a lookup kept in matching positions.
   */
  private Screen187Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout emptyContainer,
      @NonNull TextView emptyText, @NonNull HeaderView headerView,
      @NonNull RelativeLayout linearLayout, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull RelativeLayout relativeLayout,
      @NonNull Button screen184BtnLeft, @NonNull Button screen184BtnRight,
      @NonNull Button screen184Button, @NonNull CheckBox screen184CheckBox1,
      @NonNull CheckBox screen184CheckBox2, @NonNull CheckBox screen184CheckBox3,
      @NonNull CheckBox screen184CheckBox4, @NonNull CheckBox screen184CheckBox5,
      @NonNull CheckBox screen184CheckBox6, @NonNull CheckBox screen184CheckBox7,
      @NonNull EditText screen184EditText1, @NonNull EditText screen184EditText2,
      @NonNull EditText screen184EditText3, @NonNull EditText screen184EditText4,
      @NonNull LinearLayout screen184MainLinearLayout, @NonNull TextView screen184TextView1,
      @NonNull TextView screen184TextView2, @NonNull TextView screen184TextView3,
      @NonNull TextView screen184TextView4, @NonNull TextView screen184TextView5,
      @NonNull TextView screen184TextView6, @NonNull RecyclerView screen187ImageList,
      @NonNull LinearLayout screen187LinearLayout1,
      @NonNull RecyclerView screen187RecyclerView) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.headerView = headerView;
    this.linearLayout = linearLayout;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.relativeLayout = relativeLayout;
    this.screen184BtnLeft = screen184BtnLeft;
    this.screen184BtnRight = screen184BtnRight;
    this.screen184Button = screen184Button;
    this.screen184CheckBox1 = screen184CheckBox1;
    this.screen184CheckBox2 = screen184CheckBox2;
    this.screen184CheckBox3 = screen184CheckBox3;
    this.screen184CheckBox4 = screen184CheckBox4;
    this.screen184CheckBox5 = screen184CheckBox5;
    this.screen184CheckBox6 = screen184CheckBox6;
    this.screen184CheckBox7 = screen184CheckBox7;
    this.screen184EditText1 = screen184EditText1;
    this.screen184EditText2 = screen184EditText2;
    this.screen184EditText3 = screen184EditText3;
    this.screen184EditText4 = screen184EditText4;
    this.screen184MainLinearLayout = screen184MainLinearLayout;
    this.screen184TextView1 = screen184TextView1;
    this.screen184TextView2 = screen184TextView2;
    this.screen184TextView3 = screen184TextView3;
    this.screen184TextView4 = screen184TextView4;
    this.screen184TextView5 = screen184TextView5;
    this.screen184TextView6 = screen184TextView6;
    this.screen187ImageList = screen187ImageList;
    this.screen187LinearLayout1 = screen187LinearLayout1;
    this.screen187RecyclerView = screen187RecyclerView;
  }

  /**
   * Every public field points at a descendant of this view, so this is the view a caller places on
   * screen or attaches to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere; the caller must add getRoot() to the hierarchy itself.
   */
  @NonNull
  public static Screen187Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Screen187Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params suited to that
    // container. Attaching is kept false here and done by addView below, because inflating with
    // attach set to true would return the parent instead of the layout's own root, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.screen_187, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, including a view already inflated elsewhere. It must be a
   * ConstraintLayout that contains all thirty-one ids below, or the call throws.
   */
  @NonNull
  public static Screen187Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each step writes id before searching, so after a break leaves the block, id still holds the
    // id that was not found. Example: if empty_container and empty_text are found but headerView
    // is not, the third check breaks with id equal to R.id.headerView, and none of the later
    // lookups run.
    missingId: {
      id = R.id.empty_container;
      // The result's type comes from the variable it is assigned to, so a view of a different
      // class under this id raises ClassCastException here instead of yielding null.
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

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

      id = R.id.screen_184_button;
      Button screen184Button = ViewBindings.findChildViewById(rootView, id);
      if (screen184Button == null) {
        break missingId;
      }

      id = R.id.screen_184_checkBox_1;
      CheckBox screen184CheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (screen184CheckBox1 == null) {
        break missingId;
      }

      id = R.id.screen_184_checkBox_2;
      CheckBox screen184CheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (screen184CheckBox2 == null) {
        break missingId;
      }

      id = R.id.screen_184_checkBox_3;
      CheckBox screen184CheckBox3 = ViewBindings.findChildViewById(rootView, id);
      if (screen184CheckBox3 == null) {
        break missingId;
      }

      id = R.id.screen_184_checkBox_4;
      CheckBox screen184CheckBox4 = ViewBindings.findChildViewById(rootView, id);
      if (screen184CheckBox4 == null) {
        break missingId;
      }

      id = R.id.screen_184_checkBox_5;
      CheckBox screen184CheckBox5 = ViewBindings.findChildViewById(rootView, id);
      if (screen184CheckBox5 == null) {
        break missingId;
      }

      id = R.id.screen_184_checkBox_6;
      CheckBox screen184CheckBox6 = ViewBindings.findChildViewById(rootView, id);
      if (screen184CheckBox6 == null) {
        break missingId;
      }

      id = R.id.screen_184_checkBox_7;
      CheckBox screen184CheckBox7 = ViewBindings.findChildViewById(rootView, id);
      if (screen184CheckBox7 == null) {
        break missingId;
      }

      id = R.id.screen_184_editText_1;
      EditText screen184EditText1 = ViewBindings.findChildViewById(rootView, id);
      if (screen184EditText1 == null) {
        break missingId;
      }

      id = R.id.screen_184_editText_2;
      EditText screen184EditText2 = ViewBindings.findChildViewById(rootView, id);
      if (screen184EditText2 == null) {
        break missingId;
      }

      id = R.id.screen_184_editText_3;
      EditText screen184EditText3 = ViewBindings.findChildViewById(rootView, id);
      if (screen184EditText3 == null) {
        break missingId;
      }

      id = R.id.screen_184_editText_4;
      EditText screen184EditText4 = ViewBindings.findChildViewById(rootView, id);
      if (screen184EditText4 == null) {
        break missingId;
      }

      id = R.id.screen_184_main_linearLayout;
      LinearLayout screen184MainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (screen184MainLinearLayout == null) {
        break missingId;
      }

      id = R.id.screen_184_textView_1;
      TextView screen184TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (screen184TextView1 == null) {
        break missingId;
      }

      id = R.id.screen_184_textView_2;
      TextView screen184TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (screen184TextView2 == null) {
        break missingId;
      }

      id = R.id.screen_184_textView_3;
      TextView screen184TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (screen184TextView3 == null) {
        break missingId;
      }

      id = R.id.screen_184_textView_4;
      TextView screen184TextView4 = ViewBindings.findChildViewById(rootView, id);
      if (screen184TextView4 == null) {
        break missingId;
      }

      id = R.id.screen_184_textView_5;
      TextView screen184TextView5 = ViewBindings.findChildViewById(rootView, id);
      if (screen184TextView5 == null) {
        break missingId;
      }

      id = R.id.screen_184_textView_6;
      TextView screen184TextView6 = ViewBindings.findChildViewById(rootView, id);
      if (screen184TextView6 == null) {
        break missingId;
      }

      id = R.id.screen_187_image_list;
      RecyclerView screen187ImageList = ViewBindings.findChildViewById(rootView, id);
      if (screen187ImageList == null) {
        break missingId;
      }

      id = R.id.screen_187_linearLayout1;
      LinearLayout screen187LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (screen187LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.screen_187_RecyclerView;
      RecyclerView screen187RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (screen187RecyclerView == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups have succeeded; the cast needs the layout root to
      // be a ConstraintLayout.
      return new Screen187Binding((ConstraintLayout) rootView, emptyContainer, emptyText,
          headerView, linearLayout, linearLayout3, linearLayout4, relativeLayout, screen184BtnLeft,
          screen184BtnRight, screen184Button, screen184CheckBox1, screen184CheckBox2,
          screen184CheckBox3, screen184CheckBox4, screen184CheckBox5, screen184CheckBox6,
          screen184CheckBox7, screen184EditText1, screen184EditText2, screen184EditText3,
          screen184EditText4, screen184MainLinearLayout, screen184TextView1, screen184TextView2,
          screen184TextView3, screen184TextView4, screen184TextView5, screen184TextView6,
          screen187ImageList, screen187LinearLayout1, screen187RecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending for example in
    // id/headerView, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a partly filled binding. Only the
    // first missing id in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
