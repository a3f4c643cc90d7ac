/*
 * Hosts a bottom sheet whose body is a two-column grid of ten placeholder cards, and lets callers
 * expand or collapse it. onCreateView fills imagesMap and builds the grid from it. It then
 * attaches a BottomSheetBehavior to the bottom_sheet LinearLayout and registers a state callback.
 * toggleBottomSheet, openBottomSheet and closeBottomSheet all act on sheetBehavior. They can only
 * be called after onCreateView has run, because until then the field is null.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;

public class BottomSheetFragment extends Fragment {

    LinearLayout linearLayout;

    /**
     * Set once in onCreateView and shared by the toggle, open and close methods.
     */
    BottomSheetBehavior sheetBehavior;

    private RecyclerView.LayoutManager reLayoutManager;
    private RecyclerView rv;

    private HashMap imagesMap;

    public BottomSheetFragment() {
        // Required empty public constructor

    }

    public static BottomSheetFragment newInstance() {

        return new BottomSheetFragment(

        );
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    public void createList() {
        // Replaces any earlier map, so the grid always starts from the same ten cards.
        imagesMap = new HashMap();

        List<ImageCardModel> imageModelList = new ArrayList<>();

        ArrayList<ImageCardModel> emptyImageModelList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            emptyImageModelList.add(new ImageCardModel(0, ""));
        }

        imagesMap.put("empty_cards", emptyImageModelList);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);

        createList();
        createEmptyLists(view);



        // BottomSheetBehavior.from throws IllegalArgumentException unless this layout's parameters
        // carry a BottomSheetBehavior, as they do when it sits in a CoordinatorLayout with a
        // bottom sheet behavior set.
        linearLayout = (LinearLayout) view.findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(linearLayout);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // The behavior calls this on every state change, including dragging and settling; only
            // STATE_EXPANDED is matched below.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    BottomSheetFragment bottomSheetFragment = BottomSheetFragment.newInstance();

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        return view;


    }

    private void createEmptyLists(View v) {

        rv = (RecyclerView) v.findViewById(R.id.bottom_sheet_empty_cards);
        // Two columns, so the ten cards fill five rows.
        reLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(reLayoutManager);

        // The key must match the one written by createList; each cell uses the
        // empty_card_with_text row layout.
        rv.setAdapter(new ImageAdapter((List) imagesMap.get("empty_cards"), R.layout.empty_card_with_text, getActivity()));

    }

    /**
     * Any state other than expanded, whether collapsed, hidden, dragging or settling, leads to
     * expanded. Only an expanded sheet goes back to collapsed.
     */
    public void toggleBottomSheet() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void openBottomSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    public void closeBottomSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

}
