/*
 * Gives typed access to four views of the fragment_store layout, whose root is a LinearLayout, by
 * plain lookup and with no data variables. inflate always inflates without attaching and adds the
 * view to the parent itself when asked. It then hands the root to bind, which finds each required
 * child by id and builds the binding. If any child is absent, bind throws a NullPointerException
 * that names the missing id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import jp.dordetia.android.mapplelink.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgQrReadingMsg;

  @NonNull
  public final ProgressBar storeTabProgress;

  @NonNull
  public final RecyclerView storeTabsList;

  @NonNull
  public final TextInputLayout textField;

  private FragmentStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgQrReadingMsg,
      @NonNull ProgressBar storeTabProgress, @NonNull RecyclerView storeTabsList,
      @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.imgQrReadingMsg = imgQrReadingMsg;
    this.storeTabProgress = storeTabProgress;
    this.storeTabsList = storeTabsList;
    this.textField = textField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // bind needs, while parent still supplies layout params. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of missingId skips the constructor call, so the code after the block runs only
    // when a lookup failed, with id still set to that lookup.
    missingId: {
      id = R.id.img_qr_reading_msg;
      ImageView imgQrReadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (imgQrReadingMsg == null) {
        break missingId;
      }

      id = R.id.store_tab_progress;
      ProgressBar storeTabProgress = ViewBindings.findChildViewById(rootView, id);
      if (storeTabProgress == null) {
        break missingId;
      }

      id = R.id.store_tabs_list;
      RecyclerView storeTabsList = ViewBindings.findChildViewById(rootView, id);
      if (storeTabsList == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root; any other view type throws
      // ClassCastException.
      return new FragmentStoreBinding((LinearLayout) rootView, imgQrReadingMsg, storeTabProgress,
          storeTabsList, textField);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
