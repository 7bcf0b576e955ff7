/*
 * Hosts one fragment at a time in the activity's content view. onCreate shows Fragment_Home on a
 * fresh start and asks for fine location if it is not yet granted, and ContentSwitch replaces
 * whatever fragment is showing. Back reads the shared PlacesConstant.flag to choose between going
 * home and leaving, and activity results are passed on to the fragment on screen.
 */
package com.fenberia.location.Presenter.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenberia.location.Presenter.Fragments.Fragment_Home;
import com.fenberia.location.constants.PlacesConstant;

import ads.InterstitialAd;

/**
 * The launcher activity. It shows Fragment_Home and swaps in the feature fragments.
 */
public class MainActivity extends AppCompatActivity {

    private static final int LOCATION_PERMISSION_REQUEST = 100;
    /**
     * Static so ShowLargeAd needs no activity reference; each onCreate replaces it with an ad
     * bound to the newest MainActivity.
     */
    private static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        // After recreation the fragment manager restores the shown fragment, so replacing it here
        // would throw that screen away.
        if (savedInstanceState == null) {
            ContentSwitch(new Fragment_Home());
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    public void ContentSwitch(Fragment fragment) {
        // There is no addToBackStack call, so Back never pops fragments by itself. The commit is
        // applied later on the main thread, so the new fragment can be found only after the looper
        // runs.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public static void ShowLargeAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // flag 1: a feature screen is showing, so Back returns home; at home, Back leaves.
        if (PlacesConstant.flag == 1) {
            ContentSwitch(new Fragment_Home());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The location-settings dialog answers the activity; the fragment shown gets the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }
}
