/*
 * Shows a two-column grid of eight placeholder image cards under a header whose back action pops
 * the fragment back stack. Tapping any card opens CardDetails on the back stack inside
 * bottom_container. newInstance stores two strings as arguments, and onCreate reads them into
 * fields.
 */
package jp.dordetia.android.mapplelink.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.Helpers.Navigation;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.CardDetails;

public class CoverStoryDetails extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView rv;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Arguments go into a Bundle rather than a constructor, so the framework can restore them when
     * it recreates the fragment.
     */
    public static CoverStoryDetails newInstance(String param1, String param2) {
        CoverStoryDetails fragment = new CoverStoryDetails();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields stay null when the fragment was created without arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_cover_story_details, container, false);
        HeaderView headerView = (HeaderView) v.findViewById(R.id.headerView);
        headerView.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                // Back returns to the previous back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        createList(v);

        return v;
    }

    /**
     * Always fills the list with eight identical placeholder cards, each built as (0, "").
     */
    private void createList(View v) {
        List eventDetails = new ArrayList();
        eventDetails.add(new ImageCardModel(0, ""));
        eventDetails.add(new ImageCardModel(0, ""));
        eventDetails.add(new ImageCardModel(0, ""));
        eventDetails.add(new ImageCardModel(0, ""));
        eventDetails.add(new ImageCardModel(0, ""));
        eventDetails.add(new ImageCardModel(0, ""));
        eventDetails.add(new ImageCardModel(0, ""));
        eventDetails.add(new ImageCardModel(0, ""));

        ImageAdapter SAdapter = new ImageAdapter(eventDetails, R.layout.empty_card_with_text);
        // Every position opens the same kind of fresh CardDetails, tagged "Article Details".
        SAdapter.setOnCardClickListener((view, position) -> {
            Navigation.openFragmentWithBackStack(getActivity().getSupportFragmentManager(), new CardDetails(), R.id.bottom_container, "Article Details");
        });
        rv = (RecyclerView) v.findViewById(R.id.cover_story_details_recycler);
        // Two columns, so the eight cards form four rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(SAdapter);
    }
}
