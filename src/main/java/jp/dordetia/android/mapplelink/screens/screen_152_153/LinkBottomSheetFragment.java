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

    // The system recreates the sheet (a rotation, a restored process) with this constructor; the
    // address comes back with the arguments.
    public LinkBottomSheetFragment() {
    }

    public LinkBottomSheetFragment(String address) {
        Bundle arguments = new Bundle();
        arguments.putString("address", address);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String address = requireArguments().getString("address");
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
