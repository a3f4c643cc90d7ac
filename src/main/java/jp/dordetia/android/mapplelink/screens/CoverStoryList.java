/*
 * Shows a scrolling list of cover-story cards in a fragment whose header back control pops the
 * activity's fragment back stack. onCreateView inflates the layout, wires the header, then
 * createList fills a RecyclerView with four hard-coded cards that share one title. Tapping any
 * card pushes a CoverStoryDetails fragment into the bottom container with a back-stack entry, so
 * the header's pop returns here.
 */
package jp.dordetia.android.mapplelink.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.Helpers.Navigation;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;
import jp.dordetia.android.mapplelink.custom.HeaderView;

public class CoverStoryList extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView rv;

    /**
     * Stores both strings in the arguments Bundle so onCreate can read them back, including after
     * the framework recreates the fragment.
     */
    public static CoverStoryList newInstance(String param1, String param2) {
        CoverStoryList fragment = new CoverStoryList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, which leaves both
        // fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_cover_story_list, container, false);
        HeaderView header = v.findViewById(R.id.headerView);
        header.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                // getActivity() is only non-null while the fragment is attached, so this pop
                // relies on the header being clicked while it is on screen.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        createList(v);
        return v;
    }

    private void createList(View v) {
        String text = "【関西近郊】11〜2月におすすめ！子供と家族と行ってみたい冬のおでかけ＆観光スポット36";
        List<ImageCardModel> list = new ArrayList<>();
        list.add( new ImageCardModel(R.drawable.image_04, text));
        // Only the first card gets a drawable; the rest pass resource id 0, and ImageAdapter
        // decides how that is drawn.
        list.add( new ImageCardModel(0, text));

        list.add( new ImageCardModel(0, text));

        list.add( new ImageCardModel(0, text));

        ImageAdapter imageAdapter = new ImageAdapter(list, R.layout.cover_story_card);

        // The click position is ignored, so every card opens the same details screen.
        imageAdapter.setOnCardClickListener(  (view, position) -> {
             Navigation.openFragmentWithBackStack(getActivity().getSupportFragmentManager(),
                     new CoverStoryDetails(),
                     R.id.bottom_container,
                     "Cover Details");
        });
        rv = v.findViewById(R.id.cover_story_list_recycler);
        rv.setLayoutManager( new LinearLayoutManager(getActivity()));
        rv.setAdapter(imageAdapter);
    }


}
