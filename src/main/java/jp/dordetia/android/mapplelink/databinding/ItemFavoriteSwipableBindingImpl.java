/*
 * Renders one favourite entry whose kind comes from the model's type string. "spot", "article" and
 * "memo" each show their own icon, memo hides the picture, and the title text comes from different
 * model getters for each kind. Setting the model ORs a dirty bit and requests a rebind.
 * executeBindings then snapshots the flags and adds branch bits to its local copy, so that it
 * calls only the getters the chosen branch needs. The final writes to the icons, the image and the
 * title all happen together under the 0x3 check.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFavoriteSwipableBindingImpl extends ItemFavoriteSwipableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemFavoriteSwipableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFavoriteSwipableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order fixes which view each superclass field receives: card 0, icons 2 to 4,
        // image 1, title 5.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.favCard.setTag(null);
        this.favIcon.setTag(null);
        this.favIconArticle.setTag(null);
        this.favIconMemo.setTag(null);
        this.favImage.setTag(null);
        this.favTitle.setTag(null);
        setRootTag(root);
        // Starting from only the 0x2 bit ensures the first pass reaches the 0x3 branch and sets
        // visibilities even with no model.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 24 is the only variable accepted; other ids return false.
        if (24 == variableId) {
            setViewModel((jp.dordetia.android.mapplelink.adapters.FavoriteItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.dordetia.android.mapplelink.adapters.FavoriteItemModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing preserves a pending 0x2 invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a model set during this pass triggers
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetMgCd = null;
        java.lang.String viewModelGetArticleTitle = null;
        java.lang.String viewModelGetType = null;
        java.lang.String viewModelGetExpGuidesPicUrl1 = null;
        jp.dordetia.android.mapplelink.adapters.FavoriteItemModel viewModel = mViewModel;
        java.lang.String viewModelGetTitle = null;
        java.lang.String viewModelGetMemo = null;
        java.lang.String viewModelGetPoiName = null;
        boolean typeEqualsArticle = false;
        boolean viewModelGetMgCdEqualsNull = false;
        boolean typeEqualsSpot = false;
        boolean typeEqualsMemo = false;
        int favIconVisibility = 0;
        int favIconArticleVisibility = 0;
        int favIconMemoVisibility = 0;
        int favImageVisibility = 0;
        java.lang.String typeEqualsArticleBooleanGetArticleTitleViewModelGetMemo = null;
        java.lang.String viewModelGetMgCdEqualsNullStringGetTitleViewModelGetPoiName = null;
        java.lang.String favTitleText = null;

        // Bit 0x1 marks a new model and 0x2 a full invalidation; either one re-reads every value
        // from the current model.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves type null, so all three equals checks are false: every icon
                // is GONE, the image stays VISIBLE with a null URL, and the title falls through to
                // a memo that is never read, giving null.
                if (viewModel != null) {
                    // read viewModel.expGuidesPicUrl1
                    viewModelGetExpGuidesPicUrl1 = viewModel.getExpGuidesPicUrl1();
                    // read viewModel.type
                    viewModelGetType = viewModel.getType();
                }


                // read ("spot").equals(viewModel.type)
                typeEqualsSpot = ("spot").equals(viewModelGetType);
                // read ("article").equals(viewModel.type)
                typeEqualsArticle = ("article").equals(viewModelGetType);
                // read ("memo").equals(viewModel.type)
                typeEqualsMemo = ("memo").equals(viewModelGetType);
            // These bits go only into the local copy; they choose which later blocks run and are
            // discarded when the method returns.
            if((dirtyFlags & 0x3L) != 0) {
                if(typeEqualsSpot) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            // 0x1000 (not a spot) splits again on "article", so only one of articleTitle and memo
            // is fetched below.
            if((dirtyFlags & 0x1000L) != 0) {
                if(typeEqualsArticle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(typeEqualsArticle) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(typeEqualsMemo) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
            // read (("spot").equals(viewModel.type)) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
            favIconVisibility = ((typeEqualsSpot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (("article").equals(viewModel.type)) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
            favIconArticleVisibility = ((typeEqualsArticle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (("memo").equals(viewModel.type)) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
            favIconMemoVisibility = ((typeEqualsMemo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (("memo").equals(viewModel.type)) ? (android.view.View.GONE) : (android.view.View.VISIBLE)
            favImageVisibility = ((typeEqualsMemo) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x200c covers the spot bit and both non-spot text bits, so this block runs whenever some
        // title source has to be read.
        if ((dirtyFlags & 0x200cL) != 0) {
            // For a spot, mgCd decides the title source: title when mgCd is null, poiName when it
            // is present.
            if ((dirtyFlags & 0x2000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mgCd
                    viewModelGetMgCd = viewModel.getMgCd();
                }
                // read viewModel.mgCd == null
                viewModelGetMgCdEqualsNull = (viewModelGetMgCd) == (null);
                if((dirtyFlags & 0x2000L) != 0) {
                    if(viewModelGetMgCdEqualsNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            if ((dirtyFlags & 0x4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.memo
                    viewModelGetMemo = viewModel.getMemo();
                }
            }
            if ((dirtyFlags & 0x8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.articleTitle
                    viewModelGetArticleTitle = viewModel.getArticleTitle();
                }
            }
        }
        // For a non-spot, the title is articleTitle when type is "article" and memo otherwise; an
        // unrecognised type such as "other" therefore shows the memo with no icon.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read (("article").equals(viewModel.type)) ? (viewModel.articleTitle) : (viewModel.memo)
                typeEqualsArticleBooleanGetArticleTitleViewModelGetMemo = ((typeEqualsArticle) ? (viewModelGetArticleTitle) : (viewModelGetMemo));
        }
        // Reached only for a spot whose mgCd is null.
        if ((dirtyFlags & 0x20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelGetTitle = viewModel.getTitle();
                }
        }
        // Reached only for a spot whose mgCd is present.
        if ((dirtyFlags & 0x10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.poiName
                    viewModelGetPoiName = viewModel.getPoiName();
                }
        }
        // Example: type "spot" with a null mgCd and title "A" gives "A"; the same with mgCd set
        // and poiName "B" gives "B".
        if ((dirtyFlags & 0x2000L) != 0) {

                // read (viewModel.mgCd == null) ? (viewModel.title) : (viewModel.poiName)
                viewModelGetMgCdEqualsNullStringGetTitleViewModelGetPoiName = ((viewModelGetMgCdEqualsNull) ? (viewModelGetTitle) : (viewModelGetPoiName));
        }
        // 0x2000 and 0x1000 are set exclusively of each other, so in one pass only the branch
        // matching typeEqualsSpot has a computed value.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (("spot").equals(viewModel.type)) ? (spot title) : (article title or memo)
                favTitleText = ((typeEqualsSpot) ? (viewModelGetMgCdEqualsNullStringGetTitleViewModelGetPoiName) : (typeEqualsArticleBooleanGetArticleTitleViewModelGetMemo));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each icon is VISIBLE only for its own type and GONE otherwise.
            this.favIcon.setVisibility(favIconVisibility);
            this.favIconArticle.setVisibility(favIconArticleVisibility);
            this.favIconMemo.setVisibility(favIconMemoVisibility);
            this.favImage.setVisibility(favImageVisibility);
            // setImageUrl is handed expGuidesPicUrl1 even for a memo, whose image has just been
            // made GONE.
            jp.dordetia.android.mapplelink.fragments.notification.binding.BindingAdapterKt.setImageUrl(this.favImage, viewModelGetExpGuidesPicUrl1, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favTitle, favTitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): !("article").equals(viewModel.type), reads viewModel.memo
        flag 3 (0x8L): ("article").equals(viewModel.type), reads viewModel.articleTitle
        flag 4 (0x10L): viewModel.mgCd != null, reads viewModel.poiName
        flag 5 (0x20L): viewModel.mgCd == null, reads viewModel.title
        flag 12 (0x1000L): !("spot").equals(viewModel.type)
        flag 13 (0x2000L): ("spot").equals(viewModel.type)
        0x40L-0x800L, 0x4000L, 0x8000L: set but not read
    flag mapping end*/
}
