/*
 * Binds the tripnote_note_detail_map_fragment layout, a RelativeLayout root, to nine typed child
 * views, among them a maps MapView, an androidx ViewPager and a ScrollView. inflate creates the
 * tree and passes it to bind. bind resolves the IDs in field order and either builds the binding
 * or throws on the first missing one. The binding only holds references: it calls nothing on the
 * MapView or any other child.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.MapView;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteDetailMapFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddAllClip;

  @NonNull
  public final ImageView imgMyLocation;

  @NonNull
  public final CardView layoutAddAllClip;

  /**
   * A ScrollView, so it holds at most one direct child.
   */
  @NonNull
  public final ScrollView layoutNothingMap;

  /**
   * Shares its name with the clip binding's RecyclerView field, but here it is a classic
   * ViewPager, so code written for one will not compile against the other.
   */
  @NonNull
  public final ViewPager listClip;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar prgListMap;

  @NonNull
  public final TextView txtNothingMap1;

  @NonNull
  public final TextView txtNothingMap2;

  /**
   * Private; bind is the only caller, and the argument order must match its return statement.
   */
  private TripnoteNoteDetailMapFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddAllClip, @NonNull ImageView imgMyLocation,
      @NonNull CardView layoutAddAllClip, @NonNull ScrollView layoutNothingMap,
      @NonNull ViewPager listClip, @NonNull MapView mapView, @NonNull ProgressBar prgListMap,
      @NonNull TextView txtNothingMap1, @NonNull TextView txtNothingMap2) {
    this.rootView = rootView;
    this.btnAddAllClip = btnAddAllClip;
    this.imgMyLocation = imgMyLocation;
    this.layoutAddAllClip = layoutAddAllClip;
    this.layoutNothingMap = layoutNothingMap;
    this.listClip = listClip;
    this.mapView = mapView;
    this.prgListMap = prgListMap;
    this.txtNothingMap1 = txtNothingMap1;
    this.txtNothingMap2 = txtNothingMap2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripnoteNoteDetailMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoteNoteDetailMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens through addView so that bind gets the layout
    // root, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.tripnote_note_detail_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripnoteNoteDetailMapFragmentBinding bind(@NonNull View rootView) {
    // Resolves each view in turn; the first missing ID is reported.
    int id;
    // A failed lookup breaks out here, leaving id set to the ID that was not found.
    missingId: {
      id = R.id.btnAddAllClip;
      Button btnAddAllClip = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAllClip == null) {
        break missingId;
      }

      id = R.id.imgMyLocation;
      ImageView imgMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgMyLocation == null) {
        break missingId;
      }

      id = R.id.layoutAddAllClip;
      CardView layoutAddAllClip = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAllClip == null) {
        break missingId;
      }

      id = R.id.layoutNothingMap;
      ScrollView layoutNothingMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutNothingMap == null) {
        break missingId;
      }

      id = R.id.listClip;
      ViewPager listClip = ViewBindings.findChildViewById(rootView, id);
      if (listClip == null) {
        break missingId;
      }

      id = R.id.mapView;
      // Only finds the view; bind does not create or load any map.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.prgListMap;
      ProgressBar prgListMap = ViewBindings.findChildViewById(rootView, id);
      if (prgListMap == null) {
        break missingId;
      }

      id = R.id.txtNothingMap1;
      TextView txtNothingMap1 = ViewBindings.findChildViewById(rootView, id);
      if (txtNothingMap1 == null) {
        break missingId;
      }

      id = R.id.txtNothingMap2;
      TextView txtNothingMap2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNothingMap2 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise ClassCastException follows
      // the nine successful lookups.
      return new TripnoteNoteDetailMapFragmentBinding((RelativeLayout) rootView, btnAddAllClip,
          imgMyLocation, layoutAddAllClip, layoutNothingMap, listClip, mapView, prgListMap,
          txtNothingMap1, txtNothingMap2);
    }
    // For example, a layout without the second empty-state text yields a message ending in
    // :id/txtNothingMap2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
