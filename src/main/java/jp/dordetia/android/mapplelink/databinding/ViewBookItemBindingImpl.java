/*
 * Shows a DlBook in the view_book_item layout. setBook stores the book, marks it dirty under the
 * object lock and requests a rebind; executeBindings later copies the book's title and image into
 * a text view and an image view. Because the dirty bits are shared, several changes made before a
 * rebind merge into one pass.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;

public class ViewBookItemBindingImpl extends ViewBookItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 3 to 7 of the bindings array; slots 0 to 2 hold the root and the two
   * views that have no id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_image, 3);
    sViewsWithIds.put(R.id.book_text, 4);
    sViewsWithIds.put(R.id.textMyBookType, 5);
    sViewsWithIds.put(R.id.textMyBookStatus, 6);
    sViewsWithIds.put(R.id.imageMyBookStatus, 7);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  private long mDirtyFlags = -1L;

  public ViewBookItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots cover the highest index used, 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  /**
   * The slot numbers must match sViewsWithIds and the order of the super constructor's parameters;
   * for example, slot 7 is imageMyBookStatus. Tags on the views without ids are cleared after they
   * are captured.
   */
  private ViewBookItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Assigns 0x2 instead of or-ing it in, and 0x2 passes the 0x3 test in executeBindings, so the
   * next pass rewrites both views.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only id 2, the id setBook passes to notifyPropertyChanged, is accepted; any other id returns
   * false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setBook((jp.dordetia.android.mapplelink.model.DlBook) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Or-ing in 0x1 keeps any pending invalidate bit; the views are updated on the rebind, not here.
   */
  @Override
  public void setBook(@Nullable jp.dordetia.android.mapplelink.model.DlBook Book) {
    this.mBook = Book;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The mask is read and cleared in one locked step, so a setter that runs during this pass marks
   * a new change instead of being lost. Example: after setBook alone the mask is 0x1, 0x1 & 0x3 is
   * non-zero, and both views are rewritten; with a null book, a null title and null image are
   * passed on.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    jp.dordetia.android.mapplelink.model.DlBook book = mBook;
    java.lang.String bookTitle = null;
    java.lang.String bookImage = null;

    if ((dirtyFlags & 0x3L) != 0) {



            if (book != null) {
                // read book.title
                bookTitle = book.getTitle();
                // read book.image
                bookImage = book.getImage();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            jp.dordetia.android.mapplelink.adapters.BindingAdapterKt.bindBannerImageView(this.mboundView1, bookImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bookTitle);
    }
  }
  /* flag mapping
      flag 0 (0x1L): book
      flag 1 (0x2L): null
    flag mapping end*/
}
