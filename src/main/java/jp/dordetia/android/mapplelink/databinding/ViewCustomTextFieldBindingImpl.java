/*
 * Applies the custom text field's bindable values to its edit box, error text and title text, and
 * copies typed text back into the bound ObservableField. Each tracked setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the object's lock and updates only the views whose inputs changed. Changes inside the
 * ObservableField arrive through onFieldChange and set the same bit as setTextInput. invalidateAll
 * sets a bit that every block in executeBindings also checks, so a full pass refreshes everything
 * and installs the text watcher that drives the reverse direction.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.dordetia.android.mapplelink.R;

public class ViewCustomTextFieldBindingImpl extends ViewCustomTextFieldBinding {

    /**
     * Both null: the layout has no included layouts and no extra id-only views for mapBindings to
     * collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Root ConstraintLayout, kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * In the array from mapBindings, index 0 is the root, 1 tvTitle, 2 edtTextBox and 3 tvError.
     * The 1 passed to super reserves one observable slot, used by textInput. Tags are cleared once
     * the views are found, then invalidateAll schedules the first full binding.
     */
    private ViewCustomTextFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @Nullable Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.edtTextBox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvError.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * mapBindings walks the root for the 4 bound views and returns them in the array order the
     * private constructor expects.
     */
    public ViewCustomTextFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Assigns 0x8000 rather than ORing it; every check in executeBindings includes 0x8000, so the
     * full pass covers any individual bits this overwrites.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including bits a setter set after the last executeBindings.
     */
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
        if (10 == variableId) {
            setInputType((Integer) variable);
        }
        else if (18 == variableId) {
            setMinLines((int) variable);
        }
        else if (9 == variableId) {
            setImeOptions((int) variable);
        }
        else if (22 == variableId) {
            setTextInput((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (5 == variableId) {
            setEndIconMode((int) variable);
        }
        else if (11 == variableId) {
            setIsReview((boolean) variable);
        }
        else if (17 == variableId) {
            setMaxLines((int) variable);
        }
        else if (4 == variableId) {
            setEllipsize((android.text.TextUtils.TruncateAt) variable);
        }
        else if (16 == variableId) {
            setMaxLength((int) variable);
        }
        else if (12 == variableId) {
            setIsTitle((boolean) variable);
        }
        else if (13 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setLabelError((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setPasswordToggleEnabled((boolean) variable);
        }
        else if (15 == variableId) {
            setLabelHint((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setError((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Pattern shared by the tracked setters below: store the value, set its bit (0x2 here) under
     * the lock, notify listeners of property id 10, then request a rebind. The bit makes
     * executeBindings refresh only the input type.
     */
    @Override
    public void setInputType(@Nullable Integer InputType) {
        this.mInputType = InputType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMinLines(int MinLines) {
        this.mMinLines = MinLines;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setImeOptions(int ImeOptions) {
        this.mImeOptions = ImeOptions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * updateRegistration drops the listener on the previous ObservableField and listens to the new
     * one in slot 0, so later set calls on it reach onFieldChange; passing null only unregisters.
     */
    @Override
    public void setTextInput(@Nullable androidx.databinding.ObservableField<java.lang.String> TextInput) {
        updateRegistration(0, TextInput);
        this.mTextInput = TextInput;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setEndIconMode(int EndIconMode) {
        this.mEndIconMode = EndIconMode;
    }
    @Override
    public void setIsReview(boolean IsReview) {
        this.mIsReview = IsReview;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setMaxLines(int MaxLines) {
        this.mMaxLines = MaxLines;
    }
    @Override
    public void setEllipsize(@Nullable android.text.TextUtils.TruncateAt Ellipsize) {
        this.mEllipsize = Ellipsize;
    }
    /**
     * Bit 0x100; executeBindings turns a value of 0 into no length limit.
     */
    @Override
    public void setMaxLength(int MaxLength) {
        this.mMaxLength = MaxLength;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setIsTitle(boolean IsTitle) {
        this.mIsTitle = IsTitle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x400 refreshes only tvTitle's text; whether the title shows is driven by setIsTitle
     * through bit 0x200.
     */
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x800 refreshes both tvError's text and its visibility, since the visibility is derived
     * from the same string.
     */
    @Override
    public void setLabelError(@Nullable java.lang.String LabelError) {
        this.mLabelError = LabelError;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPasswordToggleEnabled(boolean PasswordToggleEnabled) {
        this.mPasswordToggleEnabled = PasswordToggleEnabled;
    }
    /**
     * Bit 0x2000 only updates the edit box hint.
     */
    @Override
    public void setLabelHint(@Nullable java.lang.String LabelHint) {
        this.mLabelHint = LabelHint;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable java.lang.String Error) {
        this.mError = Error;
    }

    /**
     * Only local field 0, the textInput observable, is ever registered, so any other id reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true requests a rebind, and bit 0x1 makes that pass reload the edit box text; any
     * other property id is ignored and returns false.
     */
    private boolean onChangeTextInput(androidx.databinding.ObservableField<java.lang.String> TextInput, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Swaps the dirty bits out under the lock, so setters running during the pass set fresh bits
     * for the next one, then reads every field once into locals. Each block below tests its own
     * bit together with 0x8000, so a full invalidation runs them all.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer inputType = mInputType;
        int minLines = mMinLines;
        int imeOptions = mImeOptions;
        androidx.databinding.ObservableField<java.lang.String> textInput = mTextInput;
        boolean isReview = mIsReview;
        int maxLength = mMaxLength;
        boolean isTitle = mIsTitle;
        java.lang.String label = mLabel;
        java.lang.String labelError = mLabelError;
        int androidxDatabindingViewDataBindingSafeUnboxInputType = 0;
        java.lang.String textInputGet = null;
        boolean minLinesInt0 = false;
        java.lang.String labelHint = mLabelHint;
        Drawable isReviewMIsReviewViewBackgroundDrawableBgTextReviewViewBackgroundDrawableSegmentBgInt0JavaLangObjectNull = null;
        boolean maxLengthInt0MaxIntegerVALUEInt0 = false;
        int isTitleViewVISIBLEViewGONE = 0;
        boolean labelErrorLabelErrorLengthInt0 = false;
        int labelErrorLengthViewVISIBLEViewGONE = 0;

        // safeUnbox turns a null inputType into 0 instead of throwing, so the edit box then gets
        // input type 0.
        if ((dirtyFlags & 0x8002L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(inputType)
                androidxDatabindingViewDataBindingSafeUnboxInputType = androidx.databinding.ViewDataBinding.safeUnbox(inputType);
        }
        // Example: minLines 0 sets minLinesInt0 and the edit box gets a minimum of 1 line;
        // minLines 3 passes through as 3.
        if ((dirtyFlags & 0x8004L) != 0) {



                // read (minLines) == (0)
                minLinesInt0 = (minLines) == (0);
            if((dirtyFlags & 0x8004L) != 0) {
                if(minLinesInt0) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        // A null ObservableField leaves textInputGet null, and null is then set as the edit box
        // text.
        if ((dirtyFlags & 0x8001L) != 0) {



                if (textInput != null) {
                        // read textInput.get()
                        textInputGet = textInput.get();
                }
        }
        // Both drawables are resolved through AppCompatResources with the edit box's context;
        // isReview true picks bg_text_review, false picks segment_bg.
        if ((dirtyFlags & 0x8020L) != 0) {



                // read isReview ? @drawable/bg_text_review : @drawable/segment_bg
                isReviewMIsReviewViewBackgroundDrawableBgTextReviewViewBackgroundDrawableSegmentBgInt0JavaLangObjectNull = (isReview) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(edtTextBox.getContext(), R.drawable.bg_text_review)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(edtTextBox.getContext(), R.drawable.segment_bg));
            if((dirtyFlags & 0x8020L) != 0) {
                if(isReview) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // Example: maxLength 0 means no limit and is applied as Integer.MAX_VALUE; maxLength 20 is
        // applied as 20.
        if ((dirtyFlags & 0x8100L) != 0) {



                // read (maxLength) == (0)
                maxLengthInt0MaxIntegerVALUEInt0 = (maxLength) == (0);
            if((dirtyFlags & 0x8100L) != 0) {
                if(maxLengthInt0MaxIntegerVALUEInt0) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // GONE rather than INVISIBLE, so a hidden title takes no layout space.
        if ((dirtyFlags & 0x8200L) != 0) {



                // read isTitle ? View.VISIBLE : View.GONE
                isTitleViewVISIBLEViewGONE = (isTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            if((dirtyFlags & 0x8200L) != 0) {
                if(isTitle) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // Example: labelError null or "" gives GONE and "Required" gives VISIBLE, so an empty
        // error string hides tvError.
        if ((dirtyFlags & 0x8800L) != 0) {



                // read ((labelError) != (null)) ? (labelError.length() > 0) : false
                labelErrorLabelErrorLengthInt0 = ((labelError) != (null)) ? ((labelError.length()) > (0)) : false;
            if((dirtyFlags & 0x8800L) != 0) {
                if(labelErrorLabelErrorLengthInt0) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read (labelError is not empty) ? (View.VISIBLE) : (View.GONE)
                labelErrorLengthViewVISIBLEViewGONE = ((labelErrorLabelErrorLengthInt0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        if ((dirtyFlags & 0x8020L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.edtTextBox, isReviewMIsReviewViewBackgroundDrawableBgTextReviewViewBackgroundDrawableSegmentBgInt0JavaLangObjectNull);
        }
        // 0xa000 is 0x8000 plus the labelHint bit 0x2000.
        if ((dirtyFlags & 0xa000L) != 0) {

            this.edtTextBox.setHint(labelHint);
        }
        if ((dirtyFlags & 0x8008L) != 0) {

            if (getBuildSdkInt() >= 3) { this.edtTextBox.setImeOptions(imeOptions); }
        }
        if ((dirtyFlags & 0x8002L) != 0) {

            if (getBuildSdkInt() >= 3) { this.edtTextBox.setInputType(androidxDatabindingViewDataBindingSafeUnboxInputType); }
        }
        if ((dirtyFlags & 0x8100L) != 0) {

            TextViewBindingAdapter.setMaxLength(this.edtTextBox, ((maxLengthInt0MaxIntegerVALUEInt0) ? (java.lang.Integer.MAX_VALUE) : (maxLength)));
        }
        if ((dirtyFlags & 0x8004L) != 0) {

            this.edtTextBox.setMinLines(((minLinesInt0) ? (1) : (minLines)));
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text already matches, so
        // echoing back what the user typed does not reset the cursor or loop.
        if ((dirtyFlags & 0x8001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtTextBox, textInputGet);
        }
        // Runs only on a full invalidation and attaches edtTextBoxandroidTextAttrChanged as the
        // listener told of text changes; the three null callbacks add no other hooks.
        if ((dirtyFlags & 0x8000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtTextBox, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtTextBoxandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x8800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, labelError);
            this.tvError.setVisibility(labelErrorLengthViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, label);
        }
        if ((dirtyFlags & 0x8200L) != 0) {

            this.tvTitle.setVisibility(isTitleViewVISIBLEViewGONE);
        }
    }
    /**
     * Reverse direction of the text binding: on each edit it reads the edit box string and sets it
     * into the current mTextInput, doing nothing when none is bound. That set notifies the
     * observable, which leads through onChangeTextInput back into executeBindings.
     */
    @Nullable
    private InverseBindingListener edtTextBoxandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of textInput.get()
            //         is textInput.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtTextBox);
            // localize variables for thread safety
            // textInput != null
            boolean textInputJavaLangObjectNull = false;
            // textInput
            androidx.databinding.ObservableField<java.lang.String> textInput = mTextInput;



            textInputJavaLangObjectNull = (textInput) != (null);
            if (textInputJavaLangObjectNull) {




                textInput.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
}
