/*
 * Gives typed access to the memo-edit screen's RelativeLayout root and eight children of four view
 * types. inflate inflates detached, attaches by hand if asked, and passes the root to bind. bind
 * checks the eight ids in order and throws on the first one missing, so a built instance always
 * holds every view.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * Holds the root and every required child of tripnote_note_memo_edit_fragment.
 */
public final class TripnoteNoteMemoEditFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * This is a TextView, not an ImageView like btnBack, so ImageView calls do not apply to it.
     */
    @NonNull
    public final TextView btnNext;

    @NonNull
    public final EditText edtDetail;

    @NonNull
    public final EditText edtTitle;

    @NonNull
    public final ProgressBar prgMemo;

    @NonNull
    public final TextView txtDetailCounter;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtTitleCounter;

    private TripnoteNoteMemoEditFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnNext, @NonNull EditText edtDetail, @NonNull EditText edtTitle, @NonNull ProgressBar prgMemo, @NonNull TextView txtDetailCounter, @NonNull TextView txtTitle, @NonNull TextView txtTitleCounter) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.edtDetail = edtDetail;
        this.edtTitle = edtTitle;
        this.prgMemo = prgMemo;
        this.txtDetailCounter = txtDetailCounter;
        this.txtTitle = txtTitle;
        this.txtTitleCounter = txtTitleCounter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripnoteNoteMemoEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripnoteNoteMemoEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; addView does it afterwards. If attachToParent is true
        // and parent is null, that call throws NullPointerException.
        View root = inflater.inflate(R.layout.tripnote_note_memo_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripnoteNoteMemoEditFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the failure message can name it.
        int id;
        // A break from this labelled block jumps past the return to the exception.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnNext;
            // findChildViewById is generic, so a view of another type under this id fails with
            // ClassCastException at this assignment.
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.edtDetail;
            EditText edtDetail = ViewBindings.findChildViewById(rootView, id);
            if (edtDetail == null) {
                break missingId;
            }

            id = R.id.edtTitle;
            EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

            id = R.id.prgMemo;
            ProgressBar prgMemo = ViewBindings.findChildViewById(rootView, id);
            if (prgMemo == null) {
                break missingId;
            }

            // Lookups run in this fixed order, so only the first missing id is reported even when
            // several are absent.
            id = R.id.txtDetailCounter;
            TextView txtDetailCounter = ViewBindings.findChildViewById(rootView, id);
            if (txtDetailCounter == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtTitleCounter;
            TextView txtTitleCounter = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleCounter == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout, and any other root type throws
            // ClassCastException.
            return new TripnoteNoteMemoEditFragmentBinding((RelativeLayout) rootView, btnBack, btnNext, edtDetail, edtTitle, prgMemo, txtDetailCounter, txtTitle, txtTitleCounter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if only edtTitle is missing, the three earlier lookups pass, id is
        // R.id.edtTitle, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
