/*
 * Holds the view binding for the epub_more_btn_popup layout, a CardView root with close, update
 * and urgent rows and an urgentNotice text. inflate inflates it detached, attaches it when asked,
 * and defers to bind. bind resolves each child by id and returns the holder only when every one is
 * present. epubMoreOptionCard is the root itself, so it needs no lookup.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class EpubMoreBtnPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final CardView epubMoreOptionCard;

  @NonNull
  public final LinearLayout update;

  @NonNull
  public final LinearLayout urgent;

  @NonNull
  public final TextView urgentNotice;

  private EpubMoreBtnPopupBinding(@NonNull CardView rootView, @NonNull LinearLayout close,
      @NonNull CardView epubMoreOptionCard, @NonNull LinearLayout update,
      @NonNull LinearLayout urgent, @NonNull TextView urgentNotice) {
    this.rootView = rootView;
    this.close = close;
    this.epubMoreOptionCard = epubMoreOptionCard;
    this.update = update;
    this.urgent = urgent;
    this.urgentNotice = urgentNotice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpubMoreBtnPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpubMoreBtnPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the popup root as the returned view. addView then attaches it, and
    // fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.epub_more_btn_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpubMoreBtnPopupBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is close, update, urgent, urgentNotice, so a layout missing both update and
    // urgentNotice reports update.
    missingId: {
      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Taken from the root cast, so epubMoreOptionCard and getRoot return the same CardView.
      CardView epubMoreOptionCard = (CardView) rootView;

      id = R.id.update;
      LinearLayout update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.urgent;
      LinearLayout urgent = ViewBindings.findChildViewById(rootView, id);
      if (urgent == null) {
        break missingId;
      }

      id = R.id.urgentNotice;
      TextView urgentNotice = ViewBindings.findChildViewById(rootView, id);
      if (urgentNotice == null) {
        break missingId;
      }

      return new EpubMoreBtnPopupBinding((CardView) rootView, close, epubMoreOptionCard, update,
          urgent, urgentNotice);
    }
    // Reached only through a break; id then names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
