/*
 * Declares the binding contract for the view_book_item layout: five views reachable by field, one
 * bindable DlBook variable, and static inflate and bind methods that build a binding from that
 * layout. setBook is abstract, so a subclass is responsible for storing the book and refreshing
 * the views.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.model.DlBook;

public abstract class ViewBookItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView backImage;

  @NonNull
  public final LinearLayout bookText;

  @NonNull
  public final ImageView imageMyBookStatus;

  @NonNull
  public final TextView textMyBookStatus;

  @NonNull
  public final TextView textMyBookType;

  /**
   * Current book, null until one is set; it is protected so a subclass setter can store it, and
   * getBook returns it as stored.
   */
  @Bindable
  protected DlBook mBook;

  /**
   * Stores the five view references as given; the component, root and field count go to
   * ViewDataBinding unchanged.
   */
  protected ViewBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView backImage, LinearLayout bookText, ImageView imageMyBookStatus,
      TextView textMyBookStatus, TextView textMyBookType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.bookText = bookText;
    this.imageMyBookStatus = imageMyBookStatus;
    this.textMyBookStatus = textMyBookStatus;
    this.textMyBookType = textMyBookType;
  }

  public abstract void setBook(@Nullable DlBook book);

  @Nullable
  public DlBook getBook() {
    return mBook;
  }

  /**
   * Supplies DataBindingUtil's default component to the four-argument form, which inflates
   * R.layout.view_book_item.
   */
  @NonNull
  public static ViewBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBookItemBinding>inflateInternal(inflater, R.layout.view_book_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the same default-component path.
   */
  @NonNull
  public static ViewBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBookItemBinding>inflateInternal(inflater, R.layout.view_book_item, null, false, component);
  }

  /**
   * Wraps an already inflated view_book_item view instead of inflating a new one.
   */
  @NonNull
  public static ViewBookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBookItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBookItemBinding)bind(component, view, R.layout.view_book_item);
  }
}
