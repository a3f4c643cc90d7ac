package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

/**
 * Data binding for R.layout.mapple_bottom_sheet. The class is abstract, so instances come only
 * from inflateInternal or bind, which supply the concrete class for this layout.
 */
public abstract class MappleBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnActionFour;

  @NonNull
  public final TextView btnActionOne;

  @NonNull
  public final TextView btnActionThree;

  @NonNull
  public final TextView btnActionTwo;

  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageTwo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  /**
   * Seven of the view parameters are TextView and three are View, so arguments passed in the wrong
   * order still compile but bind the wrong views.
   */
  protected MappleBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnActionFour, TextView btnActionOne, TextView btnActionThree, TextView btnActionTwo,
      LinearLayout fragmentHistoryMenuBottom, TextView tvMessage, TextView tvMessageTwo,
      TextView tvTitle, View viewLine2, View viewLine3, View viewLine4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionFour = btnActionFour;
    this.btnActionOne = btnActionOne;
    this.btnActionThree = btnActionThree;
    this.btnActionTwo = btnActionTwo;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.tvMessage = tvMessage;
    this.tvMessageTwo = tvMessageTwo;
    this.tvTitle = tvTitle;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
  }

  @NonNull
  public static MappleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one has been set
    // there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root An optional parent for the root View.
   * @param attachToRoot true if the inflated View should be attached to root.
   * @param component The DataBindingComponent or null.
   * @return The DataBinding instance associated with the inflated View.
   */
  @Deprecated
  @NonNull
  public static MappleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view bindings beside it, attaching to root is left to the library rather than
    // done by hand after inflating.
    return ViewDataBinding.<MappleBottomSheetBinding>inflateInternal(inflater, R.layout.mapple_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static MappleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The DataBindingComponent or null.
   * @return The DataBinding instance associated with the inflated View.
   */
  @Deprecated
  @NonNull
  public static MappleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is never attached to a parent, so the caller must add the returned root itself.
    return ViewDataBinding.<MappleBottomSheetBinding>inflateInternal(inflater, R.layout.mapple_bottom_sheet, null, false, component);
  }

  @NonNull
  public static MappleBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @param view The View in the hierarchy.
   * @param component The DataBindingComponent or null.
   * @return A binding with the view or null if the view is not associated with the layout.
   */
  @Deprecated
  @Nullable
  public static MappleBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library check that view was inflated from this layout before a
    // binding is made.
    return (MappleBottomSheetBinding)bind(component, view, R.layout.mapple_bottom_sheet);
  }
}
