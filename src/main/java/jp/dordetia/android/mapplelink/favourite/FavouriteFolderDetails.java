package jp.dordetia.android.mapplelink.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.dordetia.android.mapplelink.R;

/**
 * Hosts an AllFavouriteList in the favourite_folder_details_List container of its own layout.
 */
public class FavouriteFolderDetails extends Fragment {

    FragmentManager fragmentManager;

    public FavouriteFolderDetails() {
        // Required empty public constructor
    }

    public static FavouriteFolderDetails newInstance() {
        return new FavouriteFolderDetails();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favourite_folder_details, container, false);

        //Create new Fragment and Assign
        Fragment fragment = new AllFavouriteList();
        //Open New Fragment
        fragmentManager = getChildFragmentManager();
        // Uses this fragment's child manager, since the container lives in this fragment's view;
        // the back stack entry lets Back undo the replacement.
        if (fragmentManager.findFragmentByTag("List") == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.favourite_folder_details_List, fragment, "List")
                    .addToBackStack(null)
                    .commit();
        }
        return v;
    }

}
