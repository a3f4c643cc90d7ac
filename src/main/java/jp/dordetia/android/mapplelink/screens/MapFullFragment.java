/*
 * Shows a MapView inside a fragment, places a pin taken from the arguments, and can move to the
 * device's last known location. onCreateView inflates the binding, sets the header title and back
 * action, and starts the asynchronous map load. onMapReady then stores the map that
 * moveToMyLocation needs later. The fragment forwards its lifecycle calls to the MapView, which
 * needs them to draw and to release its resources.
 */
package jp.dordetia.android.mapplelink.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.databinding.FragmentMapFullBinding;

/**
 * The spot of the detail screen on a full-screen map. Arguments: "spot name" (header title),
 * "latitude" and "longitude" (the pin); without coordinates the map opens with no pin. The
 * my-location button moves the camera to the device's last known position.
 */
public class MapFullFragment extends Fragment implements OnMapReadyCallback {

    private FragmentMapFullBinding binding;
    /**
     * Null until onMapReady runs, so a my-location tap before the map loads does nothing.
     */
    private GoogleMap googleMap;

    public MapFullFragment newInstance(Bundle args) {
        MapFullFragment fragment = new MapFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMapFullBinding.inflate(inflater, container, false);
        // An empty Bundle stands in when no arguments were set, so the title lookup returns null
        // and the layout's own title stays.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String name = args.getString("spot name");
        if (name != null) {
            binding.headerView.setTitle(name);
        }
        binding.headerView.setOnPressed(new HeaderView.OnBackPressedListener() {
            @Override
            public void onClick() {
                getParentFragmentManager().popBackStack();
            }
        });
        binding.buttonMyLocation.setOnClickListener(view -> moveToMyLocation());
        // MapView needs onCreate with the saved state before getMapAsync.
        binding.mapView.onCreate(savedInstanceState);
        binding.mapView.getMapAsync(this);
        return binding.getRoot();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        Bundle args = getArguments();
        // Both keys are checked because getDouble returns 0.0 for a missing key, which would
        // otherwise put the pin at latitude 0, longitude 0.
        if (args != null && args.containsKey("latitude") && args.containsKey("longitude")) {
            LatLng latLng = new LatLng(args.getDouble("latitude"), args.getDouble("longitude"));
            googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_current_focus)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        }
    }

    /**
     * Needs the location permission the app asks for at start; without it nothing moves.
     */
    @SuppressLint("MissingPermission")
    private void moveToMyLocation() {
        // The catch covers a SecurityException thrown when the location permission is missing at
        // the time of the call.
        try {
            LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation()
                    .addOnSuccessListener(location -> {
                        // location is null when the provider has no cached fix, and googleMap is
                        // null before onMapReady; in either case the camera stays where it is.
                        if (location != null && googleMap != null) {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                        }
                    });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map pauses before the fragment does, which is the reverse of the order in onResume.
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view rather than the fragment, because the MapView belongs to the
        // view hierarchy being torn down.
        binding.mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapView.onLowMemory();
    }
}
