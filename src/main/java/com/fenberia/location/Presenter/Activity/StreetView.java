/*
 * Adds a Street View panorama fragment that fills the screen, opened at the position stored in
 * PlacesConstant.newLatLng.
 */
package com.fenberia.location.Presenter.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberia.location.constants.PlacesConstant;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;

/**
 * This shows a full-screen Street View panorama at PlacesConstant.newLatLng.
 */
public class StreetView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the panorama, and adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    SupportStreetViewPanoramaFragment.newInstance(
                            new StreetViewPanoramaOptions().position(PlacesConstant.newLatLng))).commit();
        }
    }
}
