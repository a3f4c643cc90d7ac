/*
 * A bottom-sheet dialog fragment whose content is the favourite-folder sheet layout, inflated
 * through its view binding; it holds no state and handles no input itself.
 */
package jp.dordetia.android.mapplelink.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.dordetia.android.mapplelink.databinding.ModalSheetFavouriteLayoutBinding;

/**
 * The favourite folder bottom sheet that TestClass opens.
 */
public class FavouriteModalSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the dialog adds the returned root view itself.
        return ModalSheetFavouriteLayoutBinding.inflate(inflater, container, false).getRoot();
    }
}
