/*
 * Binds the views of the screen_184_main layout to typed, final fields, so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up twenty-five ids below that root in a fixed order and hands the results to
 * the private constructor. If any id has no matching view, bind throws instead of returning a
 * partly filled object, so every field of an instance is non-null. getRoot gives back the
 * ConstraintLayout root, which the caller places in a window or container.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * Instances come only from bind, because the constructor is private and every inflate call ends in
 * bind.
 */
public final class Screen184MainBinding implements ViewBinding {
/**
 * Root of the inflated layout; it is kept private and is reached only through getRoot, as the
 * ViewBinding interface requires.
 */
@NonNull
private final ConstraintLayout rootView;

/**
 * The three LinearLayout fields and the RelativeLayout are containers, but bind requires them like
 * any other view, so a layout without one of these ids makes bind throw.
 */
@NonNull
public final LinearLayout linearLayout;

@NonNull
public final LinearLayout linearLayout3;

@NonNull
public final LinearLayout linearLayout4;

@NonNull
public final RelativeLayout relativeLayout;

/**
 * The ids behind screen184BtnLeft and screen184BtnRight are also looked up by the screen_186_main
 * binding, so the same R.id values name views in both layouts.
 */
@NonNull
public final Button screen184BtnLeft;

@NonNull
public final Button screen184BtnRight;

@NonNull
public final Button screen184Button;

/**
 * The digits in the seven check box names come from the ids screen_184_checkBox_1 to _7; they are
 * not positions computed anywhere in this class.
 */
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
public final ListView screen184ListView;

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
 * Takes the views in the same order in which bind finds them; bind is the only caller, so each
 * argument has already been checked against null.
 */
private Screen184MainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout,
    @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
    @NonNull RelativeLayout relativeLayout, @NonNull Button screen184BtnLeft,
    @NonNull Button screen184BtnRight, @NonNull Button screen184Button,
    @NonNull CheckBox screen184CheckBox1, @NonNull CheckBox screen184CheckBox2,
    @NonNull CheckBox screen184CheckBox3, @NonNull CheckBox screen184CheckBox4,
    @NonNull CheckBox screen184CheckBox5, @NonNull CheckBox screen184CheckBox6,
    @NonNull CheckBox screen184CheckBox7, @NonNull EditText screen184EditText1,
    @NonNull EditText screen184EditText2, @NonNull EditText screen184EditText3,
    @NonNull EditText screen184EditText4, @NonNull ListView screen184ListView,
    @NonNull TextView screen184TextView1, @NonNull TextView screen184TextView2,
    @NonNull TextView screen184TextView3, @NonNull TextView screen184TextView4,
    @NonNull TextView screen184TextView5, @NonNull TextView screen184TextView6) {
  // Each field is assigned once here; because the fields are final, a binding keeps pointing at
  // the same view objects for its whole life, even if those views are later removed from the tree.
  this.rootView = rootView;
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
  this.screen184ListView = screen184ListView;
  this.screen184TextView1 = screen184TextView1;
  this.screen184TextView2 = screen184TextView2;
  this.screen184TextView3 = screen184TextView3;
  this.screen184TextView4 = screen184TextView4;
  this.screen184TextView5 = screen184TextView5;
  this.screen184TextView6 = screen184TextView6;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  // Returns the same ConstraintLayout object that was passed to bind, with no new lookup.
  return rootView;
}

@NonNull
public static Screen184MainBinding inflate(@NonNull LayoutInflater inflater) {
  // Passes no parent, so the inflated root gets no layout params from a parent and is attached
  // nowhere; the caller must add getRoot itself.
  return inflate(inflater, null, false);
}

@NonNull
public static Screen184MainBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false here, so inflate returns the layout's own root rather than
  // parent; parent, when non-null, is still used to build layout params for that root.
  View root = inflater.inflate(R.layout.screen_184_main, parent, false);
  if (attachToParent) {
    // Precondition: attachToParent true needs a non-null parent, because addView is called on it
    // directly.
    parent.addView(root);
  }
  // bind runs after any addView, so when bind throws, the view is already added to parent.
  return bind(root);
}

/**
 * Accepts any view whose subtree holds all twenty-five ids; the view itself must also be a
 * ConstraintLayout, or the cast in the return throws ClassCastException.
 */
@NonNull
public static Screen184MainBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first view that is not found.
  int id;
  // The labeled block gives every failed lookup one shared error path; id always holds the last id
  // tried, so after a break it is the missing one.
  missingId: {
    // Lookups run in field order, so when several views are missing the message names the first
    // one in this list: with checkBox_3 and editText_1 both absent, the break happens at
    // checkBox_3 and editText_1 is never looked up.
    id = R.id.linearLayout;
    // findChildViewById searches the children of rootView and their subtrees, so a view is not
    // found here when the id is only on rootView itself.
    LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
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

    id = R.id.screen_184_listView;
    ListView screen184ListView = ViewBindings.findChildViewById(rootView, id);
    if (screen184ListView == null) {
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

    // Reached only when all twenty-five lookups returned a view.
    return new Screen184MainBinding((ConstraintLayout) rootView, linearLayout, linearLayout3,
        linearLayout4, relativeLayout, screen184BtnLeft, screen184BtnRight, screen184Button,
        screen184CheckBox1, screen184CheckBox2, screen184CheckBox3, screen184CheckBox4,
        screen184CheckBox5, screen184CheckBox6, screen184CheckBox7, screen184EditText1,
        screen184EditText2, screen184EditText3, screen184EditText4, screen184ListView,
        screen184TextView1, screen184TextView2, screen184TextView3, screen184TextView4,
        screen184TextView5, screen184TextView6);
  }
  // Turns the numeric id into its full resource name, in the package:type/entry form, so the
  // message says which view is missing.
  String missingId = rootView.getResources().getResourceName(id);
  // Throwing here instead of returning means no binding with a null field ever leaves bind.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
