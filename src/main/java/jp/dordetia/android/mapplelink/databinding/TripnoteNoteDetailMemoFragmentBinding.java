/*
 * Binds the tripnote_note_detail_memo_fragment layout's RelativeLayout root and its fourteen child
 * views to typed fields, so callers can reach them without repeated lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each view by id and calls
 * the private constructor only when every lookup succeeds, so every instance holds non-null
 * references. A missing id ends binding with a NullPointerException that names that id, and a root
 * that is not a RelativeLayout fails the cast in bind.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteDetailMemoFragmentBinding implements ViewBinding {
    /**
     * Private root reference, read only through getRoot; it is the very view bind received, cast
     * to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is a view found under the root by the id of the same name. Its
     * declared type is enforced by the assignment in bind, so a layout widget of an incompatible
     * type throws ClassCastException there, not the missing-view exception.
     */
    @NonNull
    public final Button btnAddMemo;

    @NonNull
    public final LinearLayout layoutContents;

    @NonNull
    public final ConstraintLayout layoutMemoTitle;

    /**
     * Typed as plain View, so any widget carrying the layoutMenuCloser id satisfies the lookup.
     */
    @NonNull
    public final View layoutMenuCloser;

    @NonNull
    public final CardView layoutMenuMemo;

    @NonNull
    public final LinearLayout layoutNothingMemo;

    /**
     * Passed on exactly as found; this class sets neither an adapter nor a layout manager on it.
     */
    @NonNull
    public final RecyclerView listMemo;

    @NonNull
    public final RelativeLayout menuDeleteMemo;

    @NonNull
    public final RelativeLayout menuEditMemo;

    @NonNull
    public final ProgressBar prgListMemo;

    @NonNull
    public final TextView txtAdd;

    @NonNull
    public final TextView txtNothingMemo1;

    @NonNull
    public final TextView txtNothingMemo2;

    @NonNull
    public final TextView txtTitleMemo;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null; the constructor only stores the references.
     */
    private TripnoteNoteDetailMemoFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddMemo,
            @NonNull LinearLayout layoutContents, @NonNull ConstraintLayout layoutMemoTitle,
            @NonNull View layoutMenuCloser, @NonNull CardView layoutMenuMemo,
            @NonNull LinearLayout layoutNothingMemo, @NonNull RecyclerView listMemo,
            @NonNull RelativeLayout menuDeleteMemo, @NonNull RelativeLayout menuEditMemo,
            @NonNull ProgressBar prgListMemo, @NonNull TextView txtAdd, @NonNull TextView txtNothingMemo1,
            @NonNull TextView txtNothingMemo2, @NonNull TextView txtTitleMemo) {
        this.rootView = rootView;
        this.btnAddMemo = btnAddMemo;
        this.layoutContents = layoutContents;
        this.layoutMemoTitle = layoutMemoTitle;
        this.layoutMenuCloser = layoutMenuCloser;
        this.layoutMenuMemo = layoutMenuMemo;
        this.layoutNothingMemo = layoutNothingMemo;
        this.listMemo = listMemo;
        this.menuDeleteMemo = menuDeleteMemo;
        this.menuEditMemo = menuEditMemo;
        this.prgListMemo = prgListMemo;
        this.txtAdd = txtAdd;
        this.txtNothingMemo1 = txtNothingMemo1;
        this.txtNothingMemo2 = txtNothingMemo2;
        this.txtTitleMemo = txtTitleMemo;
    }

    /**
     * Returns the same RelativeLayout object that was passed to bind, typed more narrowly than the
     * View of the ViewBinding contract.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes on the layout's root element have no
     * parent to build LayoutParams from, and the result is attached nowhere.
     */
    @NonNull
    public static TripnoteNoteDetailMemoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build the root's LayoutParams from it. When
     * attachToParent is true the parent must be non-null, because that branch calls
     * parent.addView.
     */
    @NonNull
    public static TripnoteNoteDetailMemoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because with true it would return the parent
        // rather than the layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.tripnote_note_detail_memo_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so a missing view throws only after the root is already
        // inside the parent.
        return bind(root);
    }

    @NonNull
    public static TripnoteNoteDetailMemoFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one leaves the block with its id.
        int id;
        // If btnAddMemo and listMemo were both absent, id would hold R.id.btnAddMemo when the
        // break fires, because the checks run in this fixed order.
        missingId: {
            id = R.id.btnAddMemo;
            Button btnAddMemo = ViewBindings.findChildViewById(rootView, id);
            if (btnAddMemo == null) {
                break missingId;
            }

            id = R.id.layoutContents;
            LinearLayout layoutContents = ViewBindings.findChildViewById(rootView, id);
            if (layoutContents == null) {
                break missingId;
            }

            id = R.id.layoutMemoTitle;
            ConstraintLayout layoutMemoTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMemoTitle == null) {
                break missingId;
            }

            id = R.id.layoutMenuCloser;
            View layoutMenuCloser = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenuCloser == null) {
                break missingId;
            }

            id = R.id.layoutMenuMemo;
            CardView layoutMenuMemo = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenuMemo == null) {
                break missingId;
            }

            id = R.id.layoutNothingMemo;
            LinearLayout layoutNothingMemo = ViewBindings.findChildViewById(rootView, id);
            if (layoutNothingMemo == null) {
                break missingId;
            }

            id = R.id.listMemo;
            RecyclerView listMemo = ViewBindings.findChildViewById(rootView, id);
            if (listMemo == null) {
                break missingId;
            }

            id = R.id.menuDeleteMemo;
            RelativeLayout menuDeleteMemo = ViewBindings.findChildViewById(rootView, id);
            if (menuDeleteMemo == null) {
                break missingId;
            }

            id = R.id.menuEditMemo;
            RelativeLayout menuEditMemo = ViewBindings.findChildViewById(rootView, id);
            if (menuEditMemo == null) {
                break missingId;
            }

            id = R.id.prgListMemo;
            ProgressBar prgListMemo = ViewBindings.findChildViewById(rootView, id);
            if (prgListMemo == null) {
                break missingId;
            }

            id = R.id.txtAdd;
            TextView txtAdd = ViewBindings.findChildViewById(rootView, id);
            if (txtAdd == null) {
                break missingId;
            }

            id = R.id.txtNothingMemo1;
            TextView txtNothingMemo1 = ViewBindings.findChildViewById(rootView, id);
            if (txtNothingMemo1 == null) {
                break missingId;
            }

            id = R.id.txtNothingMemo2;
            TextView txtNothingMemo2 = ViewBindings.findChildViewById(rootView, id);
            if (txtNothingMemo2 == null) {
                break missingId;
            }

            id = R.id.txtTitleMemo;
            TextView txtTitleMemo = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleMemo == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new TripnoteNoteDetailMemoFragmentBinding((RelativeLayout) rootView, btnAddMemo, layoutContents,
                    layoutMemoTitle, layoutMenuCloser, layoutMenuMemo, layoutNothingMemo, listMemo, menuDeleteMemo,
                    menuEditMemo, prgListMemo, txtAdd, txtNothingMemo1, txtNothingMemo2, txtTitleMemo);
        }
        // getResourceName turns the int id back into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces as a NullPointerException, with the resource name appended to the fixed prefix;
        // nothing here catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
