/*
 * Binds the card-details layout to a CardDetailViewModel, showing the current article's image and
 * title. A bit mask in mDirtyFlags records what changed: a new model, a change in the model's
 * article LiveData, or invalidateAll. executeBindings reads and clears the mask, re-subscribes to
 * the model's current LiveData, and pushes the image URL and title to the two views. The mask is
 * read and written only under a lock on the binding, because changes can be flagged outside the
 * bind pass.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.viewmodel.CardDetailViewModel;

public class FragmentCardDetailsBindingImpl extends FragmentCardDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to their slots in the array that mapBindings fills. Slots 0 to 2 (root,
        // image, title) are not listed because they are found through their binding tags, which
        // the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_article_unavailable, 3);
        sViewsWithIds.put(R.id.details_header, 4);
        sViewsWithIds.put(R.id.layout_spot_details, 5);
        sViewsWithIds.put(R.id.spot_details_btn, 6);
        sViewsWithIds.put(R.id.details_layout, 7);
        sViewsWithIds.put(R.id.det_fav, 8);
        sViewsWithIds.put(R.id.details_webview, 9);
        sViewsWithIds.put(R.id.article_details_content_loader, 10);
        sViewsWithIds.put(R.id.adView_frame2, 11);
    }

    public FragmentCardDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, with slots 0 through 11, one per view the binding refers to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCardDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of tracked observables: only the article LiveData, in local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ImageButton) bindings[8]
            , (jp.dordetia.android.mapplelink.custom.HeaderView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.webkit.WebView) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to locate these views, so the views don't keep those markers after
        // binding.
        this.acquisitionImage.setTag(null);
        this.acquisitionTitle.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Forces the first full bind before any model is set, at which point both views receive
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x4 alone passes the 0x7 checks in
                // executeBindings and recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the detail-model variable id is accepted. Any other id returns false, so callers
        // can tell that the variable doesn't belong to this layout.
        if (3 == variableId) {
            setDetailsModal((CardDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailsModal(@Nullable CardDetailViewModel DetailsModal) {
        this.mDetailsModal = DetailsModal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding using the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the slot the LiveData was registered under in executeBindings,
                // which is what makes this cast hold.
                return onChangeDetailsModalArticleData((androidx.lifecycle.LiveData<jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels.ArticleDetailAcquisition>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailsModalArticleData(androidx.lifecycle.LiveData<jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels.ArticleDetailAcquisition> DetailsModalArticleData, int fieldId) {
        // Only field id 0 sets the 0x1 bit. Returning true asks the base class to schedule a
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a change flagged during the rest
            // of this pass sets fresh bits and causes another rebind instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailsModalArticleDataImageURL = null;
        androidx.lifecycle.LiveData<jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels.ArticleDetailAcquisition> detailsModalArticleData = null;
        jp.dordetia.android.mapplelink.viewmodel.CardDetailViewModel detailsModal = mDetailsModal;
        jp.dordetia.android.mapplelink.RetrofitAPIs.Models.CoverStoryModels.ArticleDetailAcquisition detailsModalArticleDataGetValue = null;
        java.lang.String detailsModalArticleDataTitle = null;

        // All three bits lead to the same work, so any change re-reads the whole chain from model
        // to title.
        if ((dirtyFlags & 0x7L) != 0) {



                if (detailsModal != null) {
                    // read detailsModal.articleData
                    detailsModalArticleData = detailsModal.getArticleData();
                }
                // Runs even when the model is null, so replacing or clearing the model drops the
                // observer on the previously registered LiveData. With no model, no LiveData or no
                // value, both views receive null.
                updateLiveDataRegistration(0, detailsModalArticleData);


                if (detailsModalArticleData != null) {
                    // read detailsModal.articleData.getValue()
                    detailsModalArticleDataGetValue = detailsModalArticleData.getValue();
                }


                if (detailsModalArticleDataGetValue != null) {
                    // read detailsModal.articleData.getValue().getImageURL()
                    detailsModalArticleDataImageURL = detailsModalArticleDataGetValue.getImageURL();
                    // read detailsModal.articleData.getValue().getTitle()
                    detailsModalArticleDataTitle = detailsModalArticleDataGetValue.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            jp.dordetia.android.mapplelink.adapters.BindingAdapterKt.imageUrlAsync(this.acquisitionImage, detailsModalArticleDataImageURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acquisitionTitle, detailsModalArticleDataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailsModal.articleData
        flag 1 (0x2L): detailsModal
        flag 2 (0x4L): null
    flag mapping end*/
}
