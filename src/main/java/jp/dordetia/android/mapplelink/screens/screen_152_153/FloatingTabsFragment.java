/*
 * Builds the floating tab bar: two tab labels that swap highlight when tapped, above a horizontal
 * row of text buttons. onCreateView calls init to wire the two tabs and createLists to fill
 * imagesMap under "top_text". It then calls createRecyclerLists to bind that list to the
 * floating_tab_card_text RecyclerView with the top_text_btn row layout. createLists must run
 * before the imagesMap lookup in onCreateView, or the map is still null there.
 */
package jp.dordetia.android.mapplelink.screens.screen_152_153;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;

public class FloatingTabsFragment extends Fragment {

    private RecyclerView.LayoutManager reLayoutManager;
    private RecyclerView rv;

    private FragmentManager fm;
    /**
     * Maps a list key to its card list; createLists puts only "top_text".
     */
    private HashMap<String, List> imagesMap;

    TextView t1;
    TextView t2;


    public FloatingTabsFragment() {
        // Required empty public constructor

    }

    public static FloatingTabsFragment newInstance() {

        return new FloatingTabsFragment(

        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_floating_tabs, container, false);

        init(view);
        createLists();

        createRecyclerLists(view, R.id.floating_tab_card_text, imagesMap.get("top_text"), R.layout.top_text_btn);

        return view;
    }

    /**
     * Creates a new map on each call, so views rebuilt by a later onCreateView get the same seven
     * labels again.
     */
    public void createLists() {

        imagesMap = new HashMap();
        String imageNames = getResources().getString(R.string.app_name);
        List<ImageCardModel> imageModelList = new ArrayList<>();

        ArrayList<ImageCardModel> topTextList = new ArrayList();

        // Seven labels, each with 0 as its image value. The layout manager is not reversed, so the
        // first one added appears leftmost and the rest follow in this order.
        topTextList.add(new ImageCardModel(0, "クーポン"));
        topTextList.add(new ImageCardModel(0, "すべて"));
        topTextList.add(new ImageCardModel(0, "横浜"));
        topTextList.add(new ImageCardModel(0, "東京"));
        topTextList.add(new ImageCardModel(0, "鎌倉"));
        topTextList.add(new ImageCardModel(0, "大阪"));
        topTextList.add(new ImageCardModel(0, "神戸"));

        imagesMap.put("top_text", topTextList);

    }

    public void init(View v) {
        t1 = v.findViewById(R.id.tab_1);
        t2 = v.findViewById(R.id.tab_2);

        // Tapping the first tab gives it the tab_item background and black text. The second tab is
        // reset to grey #888888 text on a fully transparent background (#00000000 is ARGB with
        // zero alpha). After any tap, only the tapped tab looks selected.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t1.setBackgroundResource(R.drawable.tab_item);
                t1.setTextColor(Color.BLACK);

                t2.setTextColor(Color.parseColor("#888888"));
                t2.setBackgroundColor(Color.parseColor("#00000000"));

            }
        });

        // Mirror of the first listener with the roles swapped, so the two tabs always change
        // together.
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t2.setBackgroundResource(R.drawable.tab_item);
                t2.setTextColor(Color.BLACK);

                t1.setTextColor(Color.parseColor("#888888"));
                t1.setBackgroundColor(Color.parseColor("#00000000"));

            }
        });

    }

    /**
     * Looks up recyclerId inside v and binds list to it through an ImageAdapter, using holder as
     * the row layout and a new horizontal LinearLayoutManager. Every call overwrites rv and
     * reLayoutManager, so those fields refer only to the list built last.
     */
    public void createRecyclerLists(View v, int recyclerId, List list, int holder) {

        rv = (RecyclerView) v.findViewById(recyclerId);
        reLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // The cast always succeeds because the manager was constructed as a LinearLayoutManager on
        // the line above.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) reLayoutManager;
        rv.setLayoutManager(linearLayoutManager);

        rv.setAdapter(new ImageAdapter(list, holder, getActivity()));

    }


}
