/*
 * Builds a horizontally scrolling row of ten placeholder cards. onCreateView inflates the layout
 * and calls createList, which stores the cards in imagesMap under "empty_cards". It then calls
 * createEmptyLists, which reads that key to build an ImageAdapter. Swapping the two calls would
 * leave imagesMap null when the adapter is built. Each card is an ImageCardModel made from 0 and
 * an empty string, drawn with the empty_card_details row layout.
 */
package jp.dordetia.android.mapplelink.screens.screen_152_153;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;
import jp.dordetia.android.mapplelink.utils.SpacesItemDecoration;

public class BottomCardFragment extends Fragment {

    LinearLayout linearLayout;

    BottomSheetBehavior sheetBehavior;
    private RecyclerView.LayoutManager reLayoutManager;
    private RecyclerView rv;

    /**
     * Raw map from a list key to its card list; createList replaces it with a new map on every
     * onCreateView.
     */
    private HashMap imagesMap;

    public BottomCardFragment() {
        // Required empty public constructor

    }

    public static BottomCardFragment newInstance() {

        return new BottomCardFragment(

        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    /**
     * Starts from a new map each time, so calling it again replaces the earlier lists instead of
     * adding to them.
     */
    public void createList() {
        imagesMap = new HashMap();

        List<ImageCardModel> imageModelList = new ArrayList<>();

        ArrayList<ImageCardModel> emptyImageModelList = new ArrayList<>();

        // Ten identical entries, so the row shows ten cards whatever the screen width.
        for (int i = 0; i < 10; i++) {
            emptyImageModelList.add(new ImageCardModel(0, ""));

        }

        imagesMap.put("empty_cards", emptyImageModelList);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_card, container, false);

        createList();
        createEmptyLists(view);
        return view;
    }

    private void createEmptyLists(View v) {

        // The RecyclerView is looked up inside the view just inflated, so this must run before
        // onCreateView returns that view.
        rv = (RecyclerView) v.findViewById(R.id.bottom_empty_cards);
        SpacesItemDecoration si = new SpacesItemDecoration(10, 30, true);
        rv.addItemDecoration(si);
        reLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // Nested scrolling is turned off, so scrolls in this row are not passed on to scrolling
        // parents.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(reLayoutManager);

        // The raw map forces a cast here, and the key must match the one used in createList, or
        // get returns null and the adapter receives no list.
        rv.setAdapter(new ImageAdapter((List) imagesMap.get("empty_cards"), R.layout.empty_card_details, getActivity()));

    }

}
