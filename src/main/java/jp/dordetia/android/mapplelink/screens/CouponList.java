package jp.dordetia.android.mapplelink.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.ImageAdapter;
import jp.dordetia.android.mapplelink.adapters.ImageCardModel;
import jp.dordetia.android.mapplelink.databinding.FragmentCouponListBinding;

/**
 * Coupon tab of the home tab strip: a list of coupon cards. No coupon source is named anywhere,
 * so the list starts empty.
 */
public class CouponList extends Fragment {

    public CouponList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCouponListBinding binding = FragmentCouponListBinding.inflate(inflater, container, false);
        binding.couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.couponList.setAdapter(new ImageAdapter(new ArrayList<ImageCardModel>(), R.layout.coupon_item_card, getActivity()));
        return binding.getRoot();
    }
}
