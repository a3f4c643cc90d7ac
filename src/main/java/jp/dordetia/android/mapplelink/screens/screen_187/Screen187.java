/*
 * Fragment for creating a favorite folder. onCreateView inflates the form and wires two save
 * controls, the back controls and three toggle checkboxes; onViewCreated then observes the view
 * model's favorites to fill a vertical list. Both save paths run isValid first, build an
 * AddFolderRequest from the four text fields and pop the back stack when the request's LiveData
 * emits. The checkbox handlers share the activeCheckboxes counter, which decides whether
 * populateImages fills the horizontal image strip or the strip is cleared. The rv and
 * linearLayoutManager fields are reused by populateImages and createView, so they hold whichever
 * list was set up last.
 */
package jp.dordetia.android.mapplelink.screens.screen_187;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.dordetia.android.mapplelink.MappleApplication;
import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;
import jp.dordetia.android.mapplelink.adapters.Screen187Adapter;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.di.DataManager;
import jp.dordetia.android.mapplelink.model.AddFolderRequest;
import jp.dordetia.android.mapplelink.model.MemberFavorite;
import jp.dordetia.android.mapplelink.utils.Event;
import jp.dordetia.android.mapplelink.viewmodel.FavoriteAddViewModel;

public class Screen187 extends Fragment {

    TextView emptyTextView;
    CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9, checkBox10;
    private EditText etTitle, etFellow, etTransportation, etMemo;
    private DataManager dataManager;
    /**
     * Root of the inflated layout, kept so populateImages, createView and the checkbox handlers
     * can find child views after onCreateView returns.
     */
    private View view;
    private FavoriteAddViewModel favoriteAddViewModel;
    // Number of currently selected checkboxes; images are shown while it is above zero
    private int activeCheckboxes = 0;

    RecyclerView rv;
    LinearLayoutManager linearLayoutManager;
    ImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_187, container, false);
        // Scoped to this fragment, and it must be set here because onViewCreated, which runs after
        // this method returns, observes it.
        favoriteAddViewModel = new ViewModelProvider(this).get(FavoriteAddViewModel.class);
        dataManager = ((MappleApplication) getActivity().getApplication()).getDataManager();

        HeaderView headerView = view.findViewById(R.id.headerView);
        etTitle = view.findViewById(R.id.screen_184_editText_1);
        etFellow = view.findViewById(R.id.screen_184_editText_2);
        etTransportation = view.findViewById(R.id.screen_184_editText_3);
        etMemo = view.findViewById(R.id.screen_184_editText_4);
        view.findViewById(R.id.screen_184_btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.screen_184_btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every required field passes; isValid marks the first
                // failing field itself.
                if (isValid()) {
                    final AddFolderRequest addFolderRequest = new AddFolderRequest("2019-03-24", etFellow.getText().toString(), etTitle.getText().toString(),
                            dataManager.getMemberId(), etMemo.getText().toString(), "https://dev.example/dummy/member_folder/kanazawa2.jpeg",
                            "2019-03-24", etTransportation.getText().toString());
                    // The emitted value is ignored, so the screen closes on any emission, whether
                    // the result is true or false. Observing with the view's lifecycle owner
                    // detaches the observer once this view is destroyed.
                    favoriteAddViewModel.addFavoriteFolder(addFolderRequest).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
                    ((MappleApplication) getActivity().getApplication()).getEventLogger().sendEvent("adetail_fav_fol", Collections.singletonList(new Event("folder_name", addFolderRequest.getFolderName())));
                }
            }
        });
        // Second save control that sends the same request as the right button, except that it logs
        // no event.
        view.findViewById(R.id.screen_184_button).setOnClickListener(view -> {
            if (isValid()) {
                final AddFolderRequest addFolderRequest = new AddFolderRequest("2019-03-24", etFellow.getText().toString(), etTitle.getText().toString(),
                        dataManager.getMemberId(), etMemo.getText().toString(), "https://dev.example/dummy/member_folder/kanazawa2.jpeg",
                        "2019-03-24", etTransportation.getText().toString());
                favoriteAddViewModel.addFavoriteFolder(addFolderRequest).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
            }
        });

        emptyTextView = view.findViewById(R.id.empty_text);
        checkBox1 = view.findViewById(R.id.screen_184_checkBox_1);
        checkBox2 = view.findViewById(R.id.screen_184_checkBox_2);
        checkBox3 = view.findViewById(R.id.screen_184_checkBox_3);
        // Only the first three checkboxes are gathered and wired; the loop bound matches this
        // array's length.
        final CheckBox[] checkBoxes = new CheckBox[]{checkBox1, checkBox2, checkBox3};
        for (int i = 0; i < 3; i++) {
            // The lambda parameter shadows the view field, hence this.view below. Selection is
            // tracked with setSelected, not with the checked state.
            checkBoxes[i].setOnClickListener(view -> {
                boolean value = view.isSelected();
                // Clicking a selected box turns it off, so the count drops; otherwise it rises.
                // Example: with two boxes on the count is 2; clearing one gives 1 and the images
                // are rebuilt, and clearing the other gives 0 and the strip is emptied.
                activeCheckboxes += value ? -1 : 1;
                System.out.println(activeCheckboxes);
                view.setSelected(!value);
                // Each click that leaves the count above zero rebuilds the image adapter from
                // scratch rather than updating it.
                if (activeCheckboxes > 0) {
                    populateImages();
                    emptyTextView.setVisibility(View.GONE);
                } else {
                    // The count can only return to zero after an earlier click raised it, so the
                    // image list has already been populated by this point.
                    ((RecyclerView) this.view.findViewById(R.id.screen_187_image_list)).setAdapter(null);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            });
        }
        headerView.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }

    /**
     * Checks title, memo, transportation and fellow in that order and stops at the first field
     * that is empty after trimming, so only one error shows at a time; a field holding only
     * spaces, such as "  ", counts as empty.
     */
    private boolean isValid() {
        if (etTitle.getText().toString().trim().isEmpty()) {
            etTitle.setError("Mandatory");
            return false;
        }
        if (etMemo.getText().toString().trim().isEmpty()) {
            etMemo.setError("Mandatory");
            return false;
        }
        if (etTransportation.getText().toString().trim().isEmpty()) {
            etTransportation.setError("Mandatory");
            return false;
        }
        if (etFellow.getText().toString().trim().isEmpty()) {
            etFellow.setError("Mandatory");
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty list leaves the favorites list with whatever adapter it had before, or
        // none.
        favoriteAddViewModel.getFavoriteLiveData().observe(getViewLifecycleOwner(), memberFavorites -> {
            if (memberFavorites != null && !memberFavorites.isEmpty()) {
                createView(memberFavorites);
            }
        });
    }

    /**
     * Sets up the horizontal image strip with four fixed drawables in a fixed order, replacing any
     * previous adapter; it overwrites rv and linearLayoutManager, which createView also uses.
     */
    public void populateImages() {

        rv = view.findViewById(R.id.screen_187_image_list);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(linearLayoutManager);

        final List<ImageCardModel> list = new ArrayList<>();
        list.add(new ImageCardModel(R.drawable.image_09, ""));
        list.add(new ImageCardModel(R.drawable.image_10, ""));
        list.add(new ImageCardModel(R.drawable.image_11, ""));
        list.add(new ImageCardModel(R.drawable.image_08, ""));

        adapter = new ImageAdapter(list, R.layout.fav_image_add_card, getActivity());
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Binds the vertical favorites list to a new Screen187Adapter each time the LiveData emits a
     * non-empty list, reassigning rv to that list.
     */
    public void createView(List<MemberFavorite> memberFavorites) {
        rv = view.findViewById(R.id.screen_187_RecyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        final Screen187Adapter screen187Adapter = new Screen187Adapter(getContext(), memberFavorites);
        rv.setAdapter(screen187Adapter);
    }
}
