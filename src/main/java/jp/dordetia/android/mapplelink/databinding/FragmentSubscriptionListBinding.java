/*
 * Binds the fragment_subscription_list layout to typed final references, without any view model.
 * inflate builds the view tree and bind looks up each required child by id beneath the root,
 * returning an instance only when all are found. If a child is absent, bind fails at once with a
 * NullPointerException naming the missing id. A layout edit that drops one of these views
 * therefore surfaces at the first bind rather than at later use.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import jp.dordetia.android.mapplelink.R;

public final class FragmentSubscriptionListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ProgressBar storeTabProgress;

  @NonNull
  public final RecyclerView storeTabsList;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final LinearLayout tabParent;

  @NonNull
  public final TextInputLayout textField;

  private FragmentSubscriptionListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBanner, @NonNull ProgressBar storeTabProgress,
      @NonNull RecyclerView storeTabsList, @NonNull TextView tab1, @NonNull TextView tab2,
      @NonNull LinearLayout tabParent, @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
    this.storeTabProgress = storeTabProgress;
    this.storeTabsList = storeTabsList;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabParent = tabParent;
    this.textField = textField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false and then added by hand, so parent still supplies
    // layout parameters while attaching stays explicit. With attachToParent true and a null
    // parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has already been attached. A missing child still throws, but the
    // view stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is updated before each lookup, so when a break leaves this block it still holds the id
    // that failed. For example, if only tab_1 is absent, the first three lookups succeed and the
    // message names R.id.tab_1.
    missingId: {
      id = R.id.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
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

      id = R.id.tab_1;
      TextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      TextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_parent;
      LinearLayout tabParent = ViewBindings.findChildViewById(rootView, id);
      if (tabParent == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the root itself to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentSubscriptionListBinding((LinearLayout) rootView, imageBanner,
          storeTabProgress, storeTabsList, tab1, tab2, tabParent, textField);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
