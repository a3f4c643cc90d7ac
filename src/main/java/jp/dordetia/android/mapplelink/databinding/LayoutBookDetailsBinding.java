/*
 * Binds the views of layout_book_details to typed final fields so callers reach each view through
 * a field instead of looking it up. Callers either use inflate, which inflates the layout,
 * optionally adds it to a parent and passes the root to bind, or call bind directly on a view
 * inflated elsewhere. bind looks up every required child by ID in a fixed order and stops at the
 * first one it cannot find, throwing NullPointerException with that ID's resource name. Otherwise
 * it hands all the views to the private constructor. The progressBar field holds a nested
 * LayoutLoadingBinding built around the found view rather than the view itself.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

/**
 * Only bind creates instances, since the constructor is private, and every public field is final
 * and set once there, so a binding keeps the same view objects for its whole life.
 */
public final class LayoutBookDetailsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind fills it by casting the passed view to ConstraintLayout, so the
   * layout's top element has to be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookDetailsContent;

  @NonNull
  public final TextView bookDetailsContentTextView;

  @NonNull
  public final TextView bookDetailsDesc;

  @NonNull
  public final TextView bookDetailsError;

  @NonNull
  public final HeaderView bookDetailsHeader;

  @NonNull
  public final TextView bookDetailsPrice;

  @NonNull
  public final TextView bookDetailsPriceOld;

  @NonNull
  public final ProgressBar bookDetailsProgressBar;

  @NonNull
  public final ProgressBar bookDetailsProgressBar2;

  @NonNull
  public final TextView bookDetailsPubName;

  @NonNull
  public final TextView bookDetailsTitle;

  @NonNull
  public final ImageView border1;

  @NonNull
  public final Button btnAddToBookshelf;

  @NonNull
  public final Button btnBooksDetailSubsc;

  @NonNull
  public final Button btnBooksDetailSubscChange;

  @NonNull
  public final Button btnBooksDetailSubscLong;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnNowRead;

  @NonNull
  public final Button btnTrialRead;

  @NonNull
  public final ConstraintLayout carousel;

  @NonNull
  public final LinearLayout footerViewBase;

  /**
   * Not a plain view: bind finds the view with ID progressBar and wraps it with
   * LayoutLoadingBinding.bind, so the views inside it are reached through this nested binding.
   */
  @NonNull
  public final LayoutLoadingBinding progressBar;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewDummy;

  @NonNull
  public final TextView textViewPurchase;

  @NonNull
  public final TextView textViewSubscAb;

  @NonNull
  public final TextView textViewSubscDo;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView viewPagerTxt;

  /**
   * Takes one argument per field in declaration order. Many arguments share the type TextView or
   * Button, so swapping two of them would still compile but would bind the wrong views; keep the
   * call in bind matching this list.
   */
  private LayoutBookDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookDetailsContent, @NonNull TextView bookDetailsContentTextView,
      @NonNull TextView bookDetailsDesc, @NonNull TextView bookDetailsError,
      @NonNull HeaderView bookDetailsHeader, @NonNull TextView bookDetailsPrice,
      @NonNull TextView bookDetailsPriceOld, @NonNull ProgressBar bookDetailsProgressBar,
      @NonNull ProgressBar bookDetailsProgressBar2, @NonNull TextView bookDetailsPubName,
      @NonNull TextView bookDetailsTitle, @NonNull ImageView border1,
      @NonNull Button btnAddToBookshelf, @NonNull Button btnBooksDetailSubsc,
      @NonNull Button btnBooksDetailSubscChange, @NonNull Button btnBooksDetailSubscLong,
      @NonNull Button btnBuy, @NonNull Button btnNowRead, @NonNull Button btnTrialRead,
      @NonNull ConstraintLayout carousel, @NonNull LinearLayout footerViewBase,
      @NonNull LayoutLoadingBinding progressBar, @NonNull TextView textView11,
      @NonNull TextView textView9, @NonNull TextView textViewDummy,
      @NonNull TextView textViewPurchase, @NonNull TextView textViewSubscAb,
      @NonNull TextView textViewSubscDo, @NonNull ViewPager2 viewPager,
      @NonNull TextView viewPagerTxt) {
    this.rootView = rootView;
    this.bookDetailsContent = bookDetailsContent;
    this.bookDetailsContentTextView = bookDetailsContentTextView;
    this.bookDetailsDesc = bookDetailsDesc;
    this.bookDetailsError = bookDetailsError;
    this.bookDetailsHeader = bookDetailsHeader;
    this.bookDetailsPrice = bookDetailsPrice;
    this.bookDetailsPriceOld = bookDetailsPriceOld;
    this.bookDetailsProgressBar = bookDetailsProgressBar;
    this.bookDetailsProgressBar2 = bookDetailsProgressBar2;
    this.bookDetailsPubName = bookDetailsPubName;
    this.bookDetailsTitle = bookDetailsTitle;
    this.border1 = border1;
    this.btnAddToBookshelf = btnAddToBookshelf;
    this.btnBooksDetailSubsc = btnBooksDetailSubsc;
    this.btnBooksDetailSubscChange = btnBooksDetailSubscChange;
    this.btnBooksDetailSubscLong = btnBooksDetailSubscLong;
    this.btnBuy = btnBuy;
    this.btnNowRead = btnNowRead;
    this.btnTrialRead = btnTrialRead;
    this.carousel = carousel;
    this.footerViewBase = footerViewBase;
    this.progressBar = progressBar;
    this.textView11 = textView11;
    this.textView9 = textView9;
    this.textViewDummy = textViewDummy;
    this.textViewPurchase = textViewPurchase;
    this.textViewSubscAb = textViewSubscAb;
    this.textViewSubscDo = textViewSubscDo;
    this.viewPager = viewPager;
    this.viewPagerTxt = viewPagerTxt;
  }

  /**
   * Returns the exact view that was passed to bind, and every field above was found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout params written on the root element are ignored and
   * nothing is attached; the caller has to add getRoot to a view tree itself.
   */
  @NonNull
  public static LayoutBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so the root gets layout params suited to that
   * container, and attachToRoot is always false there. Attaching is done afterwards by hand, so
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static LayoutBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_details, parent, false);
    // Adding the view here instead of letting the inflater attach it means LayoutInflater returns
    // the layout's own root rather than the parent, which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required view is missing and bind throws, the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view that holds these IDs. Every lookup is required, so a layout variant that
   * lacks any one of them fails here instead of leaving a field null.
   */
  @NonNull
  public static LayoutBookDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one missing ID is ever
    // reported. For example, if both btn_buy and view_pager are absent, the error names btn_buy
    // and view_pager is never searched.
    missingId: {
      id = R.id.book_details_content;
      // findChildViewById searches beneath rootView and its result takes the variable's type. A
      // view with this ID but of another class therefore fails with ClassCastException at this
      // assignment, not with the missing-view error.
      TextView bookDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsContent == null) {
        break missingId;
      }

      id = R.id.book_details_contentTextView;
      TextView bookDetailsContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsContentTextView == null) {
        break missingId;
      }

      id = R.id.book_details_desc;
      TextView bookDetailsDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsDesc == null) {
        break missingId;
      }

      id = R.id.book_details_error;
      TextView bookDetailsError = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsError == null) {
        break missingId;
      }

      id = R.id.book_details_header;
      HeaderView bookDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsHeader == null) {
        break missingId;
      }

      id = R.id.book_details_price;
      TextView bookDetailsPrice = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsPrice == null) {
        break missingId;
      }

      id = R.id.book_details_price_old;
      TextView bookDetailsPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsPriceOld == null) {
        break missingId;
      }

      id = R.id.book_details_progress_bar;
      ProgressBar bookDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.book_details_progress_bar_2;
      ProgressBar bookDetailsProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsProgressBar2 == null) {
        break missingId;
      }

      id = R.id.book_details_pub_name;
      TextView bookDetailsPubName = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsPubName == null) {
        break missingId;
      }

      id = R.id.book_details_title;
      TextView bookDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailsTitle == null) {
        break missingId;
      }

      id = R.id.border1;
      ImageView border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.btn_add_to_bookshelf;
      Button btnAddToBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToBookshelf == null) {
        break missingId;
      }

      id = R.id.btn_books_detail_subsc;
      Button btnBooksDetailSubsc = ViewBindings.findChildViewById(rootView, id);
      if (btnBooksDetailSubsc == null) {
        break missingId;
      }

      id = R.id.btn_books_detail_subsc_change;
      Button btnBooksDetailSubscChange = ViewBindings.findChildViewById(rootView, id);
      if (btnBooksDetailSubscChange == null) {
        break missingId;
      }

      id = R.id.btn_books_detail_subsc_long;
      Button btnBooksDetailSubscLong = ViewBindings.findChildViewById(rootView, id);
      if (btnBooksDetailSubscLong == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_now_read;
      Button btnNowRead = ViewBindings.findChildViewById(rootView, id);
      if (btnNowRead == null) {
        break missingId;
      }

      id = R.id.btn_trial_read;
      Button btnTrialRead = ViewBindings.findChildViewById(rootView, id);
      if (btnTrialRead == null) {
        break missingId;
      }

      id = R.id.carousel;
      ConstraintLayout carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.footerViewBase;
      LinearLayout footerViewBase = ViewBindings.findChildViewById(rootView, id);
      if (footerViewBase == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Typed as plain View because it is the root of the layout that LayoutLoadingBinding binds;
      // only its presence is checked here before it is wrapped.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // An exception thrown inside LayoutLoadingBinding.bind propagates straight out of this
      // method instead of passing through the missingId path below.
      LayoutLoadingBinding binding_progressBar = LayoutLoadingBinding.bind(progressBar);

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewDummy;
      TextView textViewDummy = ViewBindings.findChildViewById(rootView, id);
      if (textViewDummy == null) {
        break missingId;
      }

      id = R.id.textViewPurchase;
      TextView textViewPurchase = ViewBindings.findChildViewById(rootView, id);
      if (textViewPurchase == null) {
        break missingId;
      }

      id = R.id.textViewSubscAb;
      TextView textViewSubscAb = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscAb == null) {
        break missingId;
      }

      id = R.id.textViewSubscDo;
      TextView textViewSubscDo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscDo == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_txt;
      TextView viewPagerTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTxt == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutBookDetailsBinding((ConstraintLayout) rootView, bookDetailsContent,
          bookDetailsContentTextView, bookDetailsDesc, bookDetailsError, bookDetailsHeader,
          bookDetailsPrice, bookDetailsPriceOld, bookDetailsProgressBar, bookDetailsProgressBar2,
          bookDetailsPubName, bookDetailsTitle, border1, btnAddToBookshelf, btnBooksDetailSubsc,
          btnBooksDetailSubscChange, btnBooksDetailSubscLong, btnBuy, btnNowRead, btnTrialRead,
          carousel, footerViewBase, binding_progressBar, textView11, textView9, textViewDummy,
          textViewPurchase, textViewSubscAb, textViewSubscDo, viewPager, viewPagerTxt);
    }
    // Reached only through break. The int ID becomes a readable name for the message, for example
    // "jp.dordetia.android.mapplelink:id/btn_buy".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor the inflate methods declare it; a caller
    // that may meet a layout without these views has to catch it itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
