/*
 * Gives typed, non-null access to the twenty-six child views of the
 * tripnote_note_detail_plan_fragment layout, plus its RelativeLayout root. Callers either inflate
 * the layout through one of the two inflate overloads or hand an existing root to bind. Both
 * routes end in bind, which looks up each view by id in a fixed order and builds the instance only
 * when every lookup succeeds. The object holds references into that one hierarchy and never
 * refreshes them, so re-inflating the layout needs a new binding.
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

public final class TripnoteNoteDetailPlanFragmentBinding implements ViewBinding {
    /**
     * Read only by getRoot; it holds the very view bind was given, after a cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as plain View, so the lookup accepts whatever widget carries this id, but callers
     * get no widget-specific methods without a cast of their own.
     */
    @NonNull
    public final View blankInputDate;

    /**
     * Like every field here, the three buttons are public final and set once by the constructor,
     * so callers can change their state and listeners but cannot replace the references.
     */
    @NonNull
    public final Button btnAddClip;

    @NonNull
    public final Button btnInputDate;

    @NonNull
    public final Button btnSearchSpot;

    /**
     * The four CardView fields are layoutAddClip, layoutInputDate, layoutMenuClip and
     * layoutSearchSpot. If the layout declares one of these ids on a non-CardView, bind fails with
     * ClassCastException at that assignment, not with the missing-view exception.
     */
    @NonNull
    public final CardView layoutAddClip;

    @NonNull
    public final ConstraintLayout layoutClipTitle;

    @NonNull
    public final LinearLayout layoutContents;

    @NonNull
    public final CardView layoutInputDate;

    @NonNull
    public final CardView layoutMenuClip;

    /**
     * Plain View again, so its widget type in the layout can change without any edit to bind; only
     * removing the id stops binding.
     */
    @NonNull
    public final View layoutMenuCloser;

    @NonNull
    public final LinearLayout layoutNothingClip;

    @NonNull
    public final CardView layoutSearchSpot;

    /**
     * A TextView; this class attaches no click handling to it or to any other view, so that wiring
     * is up to callers.
     */
    @NonNull
    public final TextView linkNothingClip;

    /**
     * Passed on as found; no adapter or layout manager is set on the list here.
     */
    @NonNull
    public final RecyclerView listClip;

    @NonNull
    public final RelativeLayout menuAddClip;

    @NonNull
    public final RelativeLayout menuDeleteClip;

    /**
     * Its visibility is not touched here, so the layout's own default applies until a caller
     * changes it.
     */
    @NonNull
    public final ProgressBar prgListClip;

    @NonNull
    public final TextView txtCompletion;

    @NonNull
    public final TextView txtInputDate;

    /**
     * txtNothingClip1 to txtNothingClip4 share one type, so the compiler cannot catch them being
     * passed in swapped order; only parameter position ties each field to its id.
     */
    @NonNull
    public final TextView txtNothingClip1;

    @NonNull
    public final TextView txtNothingClip2;

    @NonNull
    public final TextView txtNothingClip3;

    @NonNull
    public final TextView txtNothingClip4;

    @NonNull
    public final TextView txtSortClip;

    @NonNull
    public final TextView txtSortPlan;

    @NonNull
    public final TextView txtTitleClip;

    /**
     * Parameters are positional and follow the field order. Because many share a type, swapping
     * txtSortClip and txtSortPlan in the bind call would still compile and quietly bind each field
     * to the other's view.
     */
    private TripnoteNoteDetailPlanFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull View blankInputDate, @NonNull Button btnAddClip, @NonNull Button btnInputDate,
            @NonNull Button btnSearchSpot, @NonNull CardView layoutAddClip,
            @NonNull ConstraintLayout layoutClipTitle, @NonNull LinearLayout layoutContents,
            @NonNull CardView layoutInputDate, @NonNull CardView layoutMenuClip,
            @NonNull View layoutMenuCloser, @NonNull LinearLayout layoutNothingClip,
            @NonNull CardView layoutSearchSpot, @NonNull TextView linkNothingClip,
            @NonNull RecyclerView listClip, @NonNull RelativeLayout menuAddClip,
            @NonNull RelativeLayout menuDeleteClip, @NonNull ProgressBar prgListClip,
            @NonNull TextView txtCompletion, @NonNull TextView txtInputDate,
            @NonNull TextView txtNothingClip1, @NonNull TextView txtNothingClip2,
            @NonNull TextView txtNothingClip3, @NonNull TextView txtNothingClip4,
            @NonNull TextView txtSortClip, @NonNull TextView txtSortPlan,
            @NonNull TextView txtTitleClip) {
        this.rootView = rootView;
        this.blankInputDate = blankInputDate;
        this.btnAddClip = btnAddClip;
        this.btnInputDate = btnInputDate;
        this.btnSearchSpot = btnSearchSpot;
        this.layoutAddClip = layoutAddClip;
        this.layoutClipTitle = layoutClipTitle;
        this.layoutContents = layoutContents;
        this.layoutInputDate = layoutInputDate;
        this.layoutMenuClip = layoutMenuClip;
        this.layoutMenuCloser = layoutMenuCloser;
        this.layoutNothingClip = layoutNothingClip;
        this.layoutSearchSpot = layoutSearchSpot;
        this.linkNothingClip = linkNothingClip;
        this.listClip = listClip;
        this.menuAddClip = menuAddClip;
        this.menuDeleteClip = menuDeleteClip;
        this.prgListClip = prgListClip;
        this.txtCompletion = txtCompletion;
        this.txtInputDate = txtInputDate;
        this.txtNothingClip1 = txtNothingClip1;
        this.txtNothingClip2 = txtNothingClip2;
        this.txtNothingClip3 = txtNothingClip3;
        this.txtNothingClip4 = txtNothingClip4;
        this.txtSortClip = txtSortClip;
        this.txtSortPlan = txtSortPlan;
        this.txtTitleClip = txtTitleClip;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, the same object bind was given.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): the root gets no parent, so its XML layout_*
     * attributes are not turned into LayoutParams.
     */
    @NonNull
    public static TripnoteNoteDetailPlanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams to the inflater. The root is added to it only when
     * attachToParent is true, and that case needs a non-null parent because it calls
     * parent.addView.
     */
    @NonNull
    public static TripnoteNoteDetailPlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false at the inflater, because with true the inflater returns the parent
        // instead of the layout root.
        View root = inflater.inflate(R.layout.tripnote_note_detail_plan_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after addView, so a lookup failure throws with the root already added to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static TripnoteNoteDetailPlanFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one leaves the block with its id.
        int id;
        // Example: if blankInputDate is present but btnAddClip and txtTitleClip are both missing,
        // id holds R.id.btnAddClip at the break, and txtTitleClip is never checked.
        missingId: {
            id = R.id.blankInputDate;
            View blankInputDate = ViewBindings.findChildViewById(rootView, id);
            if (blankInputDate == null) {
                break missingId;
            }

            id = R.id.btnAddClip;
            Button btnAddClip = ViewBindings.findChildViewById(rootView, id);
            if (btnAddClip == null) {
                break missingId;
            }

            id = R.id.btnInputDate;
            Button btnInputDate = ViewBindings.findChildViewById(rootView, id);
            if (btnInputDate == null) {
                break missingId;
            }

            id = R.id.btnSearchSpot;
            Button btnSearchSpot = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchSpot == null) {
                break missingId;
            }

            id = R.id.layoutAddClip;
            CardView layoutAddClip = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddClip == null) {
                break missingId;
            }

            id = R.id.layoutClipTitle;
            ConstraintLayout layoutClipTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutClipTitle == null) {
                break missingId;
            }

            // R.id.layoutContents is the same constant the memo binding looks up, but only
            // descendants of this root are searched, so a view from the other layout cannot
            // satisfy it.
            id = R.id.layoutContents;
            LinearLayout layoutContents = ViewBindings.findChildViewById(rootView, id);
            if (layoutContents == null) {
                break missingId;
            }

            id = R.id.layoutInputDate;
            CardView layoutInputDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutInputDate == null) {
                break missingId;
            }

            id = R.id.layoutMenuClip;
            CardView layoutMenuClip = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenuClip == null) {
                break missingId;
            }

            id = R.id.layoutMenuCloser;
            View layoutMenuCloser = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenuCloser == null) {
                break missingId;
            }

            id = R.id.layoutNothingClip;
            LinearLayout layoutNothingClip = ViewBindings.findChildViewById(rootView, id);
            if (layoutNothingClip == null) {
                break missingId;
            }

            id = R.id.layoutSearchSpot;
            CardView layoutSearchSpot = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchSpot == null) {
                break missingId;
            }

            id = R.id.linkNothingClip;
            TextView linkNothingClip = ViewBindings.findChildViewById(rootView, id);
            if (linkNothingClip == null) {
                break missingId;
            }

            id = R.id.listClip;
            RecyclerView listClip = ViewBindings.findChildViewById(rootView, id);
            if (listClip == null) {
                break missingId;
            }

            id = R.id.menuAddClip;
            RelativeLayout menuAddClip = ViewBindings.findChildViewById(rootView, id);
            if (menuAddClip == null) {
                break missingId;
            }

            id = R.id.menuDeleteClip;
            RelativeLayout menuDeleteClip = ViewBindings.findChildViewById(rootView, id);
            if (menuDeleteClip == null) {
                break missingId;
            }

            id = R.id.prgListClip;
            ProgressBar prgListClip = ViewBindings.findChildViewById(rootView, id);
            if (prgListClip == null) {
                break missingId;
            }

            id = R.id.txtCompletion;
            TextView txtCompletion = ViewBindings.findChildViewById(rootView, id);
            if (txtCompletion == null) {
                break missingId;
            }

            id = R.id.txtInputDate;
            TextView txtInputDate = ViewBindings.findChildViewById(rootView, id);
            if (txtInputDate == null) {
                break missingId;
            }

            id = R.id.txtNothingClip1;
            TextView txtNothingClip1 = ViewBindings.findChildViewById(rootView, id);
            if (txtNothingClip1 == null) {
                break missingId;
            }

            id = R.id.txtNothingClip2;
            TextView txtNothingClip2 = ViewBindings.findChildViewById(rootView, id);
            if (txtNothingClip2 == null) {
                break missingId;
            }

            id = R.id.txtNothingClip3;
            TextView txtNothingClip3 = ViewBindings.findChildViewById(rootView, id);
            if (txtNothingClip3 == null) {
                break missingId;
            }

            id = R.id.txtNothingClip4;
            TextView txtNothingClip4 = ViewBindings.findChildViewById(rootView, id);
            if (txtNothingClip4 == null) {
                break missingId;
            }

            id = R.id.txtSortClip;
            TextView txtSortClip = ViewBindings.findChildViewById(rootView, id);
            if (txtSortClip == null) {
                break missingId;
            }

            id = R.id.txtSortPlan;
            TextView txtSortPlan = ViewBindings.findChildViewById(rootView, id);
            if (txtSortPlan == null) {
                break missingId;
            }

            id = R.id.txtTitleClip;
            TextView txtTitleClip = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleClip == null) {
                break missingId;
            }

            // Reached only after all twenty-six lookups returned non-null; the RelativeLayout cast
            // throws ClassCastException if bind was handed a root of any other type.
            return new TripnoteNoteDetailPlanFragmentBinding((RelativeLayout) rootView, blankInputDate,
                    btnAddClip, btnInputDate, btnSearchSpot, layoutAddClip, layoutClipTitle,
                    layoutContents, layoutInputDate, layoutMenuClip, layoutMenuCloser, layoutNothingClip,
                    layoutSearchSpot, linkNothingClip, listClip, menuAddClip, menuDeleteClip,
                    prgListClip, txtCompletion, txtInputDate, txtNothingClip1, txtNothingClip2,
                    txtNothingClip3, txtNothingClip4, txtSortClip, txtSortPlan, txtTitleClip);
        }
        // Converts the id held at the break into its package:type/entry name; an id unknown to
        // these resources would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing in this class catches this, so it propagates to the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
