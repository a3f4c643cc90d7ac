package jp.dordetia.android.mapplelink.screens.screen_152_153;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.dordetia.android.mapplelink.databinding.OpenLinkTopBannerBinding;

/**
 * Bottom sheet that shows a link address and opens it in the browser, or closes on cancel.
 */
public class LinkBottomSheetFragment extends BottomSheetDialogFragment {

    private final String address;

    public LinkBottomSheetFragment(String address) {
        this.address = address;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        OpenLinkTopBannerBinding binding = OpenLinkTopBannerBinding.inflate(inflater, container, false);
        binding.modalSheetFavoriteTextView1.setText(address);
        binding.cancelBottomSheetLink.setOnClickListener(v -> dismiss());
        binding.textOpenLink.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
            dismiss();
        });
        return binding.getRoot();
    }
}
