/*
 * Gives typed access to the note-list screen's RelativeLayout root and four children found by id.
 * inflate always inflates without attaching, attaches by hand if asked, and then calls bind. bind
 * looks up each child in a fixed order and throws on the first one that is absent. Instances come
 * only from bind, so every field is non-null.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dordetia.android.mapplelink.R;

/**
 * Holds the root and every required child of tripnote_note_list_fragment.
 */
public final class TripnoteNoteListFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnAddNote;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final RecyclerView listNote;

    @NonNull
    public final ProgressBar prgListNote;

    private TripnoteNoteListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAddNote, @NonNull ImageView btnBack, @NonNull RecyclerView listNote, @NonNull ProgressBar prgListNote) {
        this.rootView = rootView;
        this.btnAddNote = btnAddNote;
        this.btnBack = btnBack;
        this.listNote = listNote;
        this.prgListNote = prgListNote;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripnoteNoteListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripnoteNoteListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; if attachToParent is true with a null
        // parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.tripnote_note_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripnoteNoteListFragmentBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the missing view.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the exception.
        missingId: {
            id = R.id.btnAddNote;
            ImageView btnAddNote = ViewBindings.findChildViewById(rootView, id);
            if (btnAddNote == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.listNote;
            RecyclerView listNote = ViewBindings.findChildViewById(rootView, id);
            if (listNote == null) {
                break missingId;
            }

            id = R.id.prgListNote;
            ProgressBar prgListNote = ViewBindings.findChildViewById(rootView, id);
            if (prgListNote == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a RelativeLayout throws
            // ClassCastException.
            return new TripnoteNoteListFragmentBinding((RelativeLayout) rootView, btnAddNote, btnBack, listNote, prgListNote);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if listNote is absent, id is R.id.listNote and the message ends with its
        // resource name, of the form package:id/listNote.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
