/*
 * Declares the views of the fragment_folder_detail layout together with a bindable
 * FolderDetailViewModel, leaving the rebind logic to a concrete subclass. The subclass passes the
 * located views into the protected constructor and implements setViewModel, which stores into
 * mViewModel, read back by getViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind goes through the inherited lookup
 * for the same id. The overloads without a component argument use DataBindingUtil's default
 * component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.fragments.favorite.FolderDetailViewModel;

/**
 * Instances come from inflate or bind, since the constructor is open only to subclasses.
 */
public abstract class FragmentFolderDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final CardView cvHeader;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ConstraintLayout layoutFellow;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final RecyclerView rcvFavFolder;

  @NonNull
  public final TextView titleFellow;

  @NonNull
  public final TextView titleTransportation;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvFellow;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransportation;

  /**
   * Null until setViewModel runs; getViewModel returns whatever was last set, including null.
   */
  @Bindable
  protected FolderDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track, and the subclass
   * shown passes 7. View parameters follow the field order, so a subclass must pass its views in
   * exactly this sequence.
   */
  protected FragmentFolderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageView btnMore, ImageView btnShare, CardView cvHeader,
      ImageView ivPhoto, ConstraintLayout layoutFellow, LinearLayout llButton,
      RecyclerView rcvFavFolder, TextView titleFellow, TextView titleTransportation,
      TextView tvDateTime, TextView tvFellow, TextView tvHeaderTitle, TextView tvMemo,
      TextView tvTitle, TextView tvTransportation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.cvHeader = cvHeader;
    this.ivPhoto = ivPhoto;
    this.layoutFellow = layoutFellow;
    this.llButton = llButton;
    this.rcvFavFolder = rcvFavFolder;
    this.titleFellow = titleFellow;
    this.titleTransportation = titleTransportation;
    this.tvDateTime = tvDateTime;
    this.tvFellow = tvFellow;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvMemo = tvMemo;
    this.tvTitle = tvTitle;
    this.tvTransportation = tvTransportation;
  }

  /**
   * The concrete subclass stores the model in mViewModel, marks every model-backed view dirty and
   * schedules a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable FolderDetailViewModel viewModel);

  @Nullable
  public FolderDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component, keeping root and attachToRoot
    // as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, whatever the caller's inflater.
    return ViewDataBinding.<FragmentFolderDetailBinding>inflateInternal(inflater, R.layout.fragment_folder_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFolderDetailBinding>inflateInternal(inflater, R.layout.fragment_folder_detail, null, false, component);
  }

  public static FragmentFolderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFolderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind takes the component first and the layout id last. Its result is cast to
    // this abstract type, so callers receive the concrete subclass behind it.
    return (FragmentFolderDetailBinding)bind(component, view, R.layout.fragment_folder_detail);
  }
}
