/*
 * Shows the device's last known fix, read once in onCreate, as a marker on a map zoomed to street
 * level.
 */
package com.fenberia.location.Presenter.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberia.location.R;
import com.fenberia.location.Utility.LocationFinder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * This shows the device location on a map, with a marker.
 */
public class MyLocation extends AppCompatActivity implements OnMapReadyCallback {

    private LatLng currentLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylocation);
        LocationFinder locationFinder = new LocationFinder(getApplicationContext());
        // Set before getMapAsync, so it is ready when onMapReady runs; with no fix or no
        // permission the marker lands at 0,0.
        currentLatLng = new LatLng(locationFinder.getLatitude(), locationFinder.getLongitude());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(currentLatLng));
        // Zoom 15 centres the camera on the marker at street level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
    }
}
