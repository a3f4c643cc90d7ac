/*
 * Exposes the tripnote_note_edit_fragment layout's FrameLayout root and eleven child views as
 * typed final fields. inflate creates the hierarchy and passes its root to bind. bind finds every
 * view by id and throws on the first one that is absent, so a constructed binding never holds a
 * null view.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

public final class TripnoteNoteEditFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * btnEditCover and btnNext are typed TextView, so the layout may use a Button or any other
     * TextView subclass for them; a widget outside that type makes bind throw ClassCastException.
     */
    @NonNull
    public final TextView btnEditCover;

    @NonNull
    public final TextView btnNext;

    /**
     * The three EditText fields hold whatever text the user types; this class does no parsing or
     * checking of it.
     */
    @NonNull
    public final EditText edtDepartureDate;

    @NonNull
    public final EditText edtReturnDate;

    @NonNull
    public final EditText edtTitle;

    @NonNull
    public final ImageView imgCover;

    /**
     * bind requires the view with this id to be a ScrollView or a subclass of it.
     */
    @NonNull
    public final ScrollView layoutLoggedIn;

    @NonNull
    public final ProgressBar prgNote;

    @NonNull
    public final TextView txtDateError;

    @NonNull
    public final TextView txtTitle;

    /**
     * Stores the twelve references in the order received. Three EditText parameters sit side by
     * side, so mixing up departure, return and title in the bind call would still compile.
     */
    private TripnoteNoteEditFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
            @NonNull TextView btnEditCover, @NonNull TextView btnNext, @NonNull EditText edtDepartureDate,
            @NonNull EditText edtReturnDate, @NonNull EditText edtTitle, @NonNull ImageView imgCover,
            @NonNull ScrollView layoutLoggedIn, @NonNull ProgressBar prgNote,
            @NonNull TextView txtDateError, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnEditCover = btnEditCover;
        this.btnNext = btnNext;
        this.edtDepartureDate = edtDepartureDate;
        this.edtReturnDate = edtReturnDate;
        this.edtTitle = edtTitle;
        this.imgCover = imgCover;
        this.layoutLoggedIn = layoutLoggedIn;
        this.prgNote = prgNote;
        this.txtDateError = txtDateError;
        this.txtTitle = txtTitle;
    }

    /**
     * Returns the FrameLayout that bind cast and passed in.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent-based LayoutParams are built and nothing is attached.
     */
    @NonNull
    public static TripnoteNoteEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripnoteNoteEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false here and done by addView below, so the view passed to bind is
        // always the layout root.
        View root = inflater.inflate(R.layout.tripnote_note_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true this runs after addView, so a missing view throws after the
        // root already sits in the parent.
        return bind(root);
    }

    @NonNull
    public static TripnoteNoteEditFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnEditCover;
            TextView btnEditCover = ViewBindings.findChildViewById(rootView, id);
            if (btnEditCover == null) {
                break missingId;
            }

            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // This is the only lookup whose id name differs from its field name, edtDepartureDate;
            // renaming either one means changing this line.
            id = R.id.edt_departure_date;
            EditText edtDepartureDate = ViewBindings.findChildViewById(rootView, id);
            if (edtDepartureDate == null) {
                break missingId;
            }

            id = R.id.edtReturnDate;
            EditText edtReturnDate = ViewBindings.findChildViewById(rootView, id);
            if (edtReturnDate == null) {
                break missingId;
            }

            id = R.id.edtTitle;
            EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

            id = R.id.imgCover;
            ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
            if (imgCover == null) {
                break missingId;
            }

            id = R.id.layoutLoggedIn;
            ScrollView layoutLoggedIn = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoggedIn == null) {
                break missingId;
            }

            id = R.id.prgNote;
            ProgressBar prgNote = ViewBindings.findChildViewById(rootView, id);
            if (prgNote == null) {
                break missingId;
            }

            id = R.id.txtDateError;
            TextView txtDateError = ViewBindings.findChildViewById(rootView, id);
            if (txtDateError == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the FrameLayout cast throws
            // ClassCastException for a root of any other type.
            return new TripnoteNoteEditFragmentBinding((FrameLayout) rootView, btnBack, btnEditCover,
                    btnNext, edtDepartureDate, edtReturnDate, edtTitle, imgCover, layoutLoggedIn,
                    prgNote, txtDateError, txtTitle);
        }
        // Turns the id held at the break into its full resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
