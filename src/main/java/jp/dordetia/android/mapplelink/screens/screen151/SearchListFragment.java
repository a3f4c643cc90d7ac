/*
 * Fragment showing a vertical list of nine placeholder cards with dividers between rows.
 * onCreateView inflates the layout, createList puts the placeholder list into imagesMap under the
 * key empty_cards, and createEmptyLists reads that key to feed an ImageAdapter. createList must
 * therefore run first, otherwise imagesMap is still null when the adapter is built.
 */
package jp.dordetia.android.mapplelink.screens.screen151;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;

public class SearchListFragment extends Fragment {
    private RecyclerView rv;
    /**
     * Raw map from string keys to card lists; entries are read back with an unchecked cast to
     * List.
     */
    private HashMap imagesMap;
    LinearLayout linearLayout;
    private LinearLayoutManager reLayoutManager;
    DividerItemDecoration mDividerItemDecoration;

    public static SearchListFragment newInstance(){
        return new SearchListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    public void createList(){
        imagesMap = new HashMap();
        ArrayList<ImageCardModel> list  = new ArrayList<>();
        ArrayList<ImageCardModel> emptyList  = new ArrayList<>();
        // Each placeholder has drawable id 0 and empty text, nine in all.
        for (int i = 0; i < 9 ; i++){
            emptyList.add(new ImageCardModel(0, ""));
        }
        imagesMap.put("empty_cards", emptyList);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_floating_search_list, container, false);
        createList();
        createEmptyLists(v);
        return v;
    }

    private void createEmptyLists(View v) {
        rv = v.findViewById(R.id.search_list_recycle_view);
        reLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // The divider follows the layout manager's orientation, so a vertical list gets horizontal
        // separator lines between rows.
        mDividerItemDecoration = new DividerItemDecoration(rv.getContext(), reLayoutManager.getOrientation());
        rv.addItemDecoration(mDividerItemDecoration);

        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(reLayoutManager);
        // This ImageAdapter constructor also takes the activity, unlike the two-argument form used
        // in CoverStoryList.
        ImageAdapter emptyListAdapter = new ImageAdapter((List) imagesMap.get("empty_cards"), R.layout.search_list_with_img, getActivity());
        rv.setAdapter(emptyListAdapter);
    }
}
