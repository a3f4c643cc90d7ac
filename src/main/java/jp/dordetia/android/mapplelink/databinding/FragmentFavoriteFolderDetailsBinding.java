/*
 * Holds typed references to the three views of the fragment_favorite_folder_details layout: a
 * RecyclerView, a ProgressBar and a HeaderView. It declares no bindable variable. Every inflate
 * and bind overload resolves to the ViewDataBinding base with this layout's id, and the short
 * forms fill in the default binding component.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public abstract class FragmentFavoriteFolderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView favFolderDetailsList;

  @NonNull
  public final ProgressBar favListProgress;

  @NonNull
  public final HeaderView headerView;

  /**
   * The views are passed positionally in alphabetical field order and each is stored once in a
   * final field.
   */
  protected FragmentFavoriteFolderDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView favFolderDetailsList, ProgressBar favListProgress,
      HeaderView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favFolderDetailsList = favFolderDetailsList;
    this.favListProgress = favListProgress;
    this.headerView = headerView;
  }

  /**
   * root supplies layout parameters, and the new tree is added to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentFavoriteFolderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteFolderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteFolderDetailsBinding>inflateInternal(inflater, R.layout.fragment_favorite_folder_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the tree has no parent-derived layout parameters
   * until it is added.
   */
  @NonNull
  public static FragmentFavoriteFolderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteFolderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteFolderDetailsBinding>inflateInternal(inflater, R.layout.fragment_favorite_folder_details, null, false, component);
  }

  /**
   * Attaches to a view that is the root of a tree already inflated from
   * fragment_favorite_folder_details.
   */
  public static FragmentFavoriteFolderDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteFolderDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding, so the result is cast to this type.
    return (FragmentFavoriteFolderDetailsBinding)bind(component, view, R.layout.fragment_favorite_folder_details);
  }
}
