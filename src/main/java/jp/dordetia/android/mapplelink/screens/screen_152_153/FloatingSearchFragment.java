/*
 * Inflates the search-bar layout as this fragment's view; the fragment keeps no reference to the
 * binding and sets no listeners.
 */
package jp.dordetia.android.mapplelink.screens.screen_152_153;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.dordetia.android.mapplelink.databinding.FragmentSearchBarBinding;

/**
 * The floating search bar shown in Screen152And153's search container.
 */
public class FloatingSearchFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return FragmentSearchBarBinding.inflate(inflater, container, false).getRoot();
    }
}
