/*
 * Home menu that sends each icon tap to a screen, either by starting an activity or by swapping
 * content through MainActivity.ContentSwitch. The street view, speedometer, nearby places and my
 * location buttons first ask LocationUtil whether location is on. If it is off, RequestForGPS asks
 * Play services to check the settings and shows the system dialog under a request code, and
 * onActivityResult acts on that code. The compass and places buttons skip the check.
 * MainActivity.ShowLargeAd is called after opening street view, the compass and nearby places.
 */
package com.fenberia.location.Presenter.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.fenberia.location.Presenter.Activity.MainActivity;
import com.fenberia.location.Presenter.Activity.MyLocation;
import com.fenberia.location.Presenter.Activity.SevenPlaces;
import com.fenberia.location.Presenter.Activity.StreetViewActivity;
import com.fenberia.location.R;
import com.fenberia.location.Utility.LocationUtil;
import com.fenberia.location.constants.PlacesConstant;

public class Fragment_Home extends Fragment {

    //variable declarations
    ImageView streetView, digitalSpeedometer, digitalCompass, places, myLocation, nearbyPlaces;
    /**
     * Set in onViewCreated by casting the host. Every ContentSwitch call here, including the one
     * in onActivityResult, relies on the host being a MainActivity.
     */
    MainActivity mainActivity;
    /**
     * These request codes go to the resolution dialog and are matched again in onActivityResult to
     * choose the follow-up step.
     */
    public static final int GPS_REQUEST_FOR_METER = 110;
    public static final int GPS_REQUEST_FOR_MYLOCATION = 112;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the home screen with 0, while the tool fragments set the same shared flag to 1.
        PlacesConstant.flag = 0;
        mainActivity = (MainActivity) getActivity();
        streetView = view.findViewById(R.id.streetView);
        myLocation = view.findViewById(R.id.myLocation);
        digitalSpeedometer = view.findViewById(R.id.digitalSpeedometer);
        places = view.findViewById(R.id.places);
        nearbyPlaces = view.findViewById(R.id.nearbyPlaces);
        digitalCompass = view.findViewById(R.id.digitalCompass);

        streetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the speedometer button passes GPS_REQUEST_FOR_METER, so approving the
                // dialog opens the speedometer only when that button started it.
                if (!LocationUtil.CheckLocationEnabled(getActivity())) {
                    RequestForGPS(Fragment_Home.GPS_REQUEST_FOR_MYLOCATION);
                } else {
                    Intent intent = new Intent(getActivity(), StreetViewActivity.class);
                    startActivity(intent);
                    MainActivity.ShowLargeAd();
                }

            }
        });

        digitalSpeedometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!LocationUtil.CheckLocationEnabled(getActivity())) {
                    RequestForGPS(Fragment_Home.GPS_REQUEST_FOR_METER);
                } else {
                    // No ad is shown on this path, unlike the compass and nearby places buttons.
                    mainActivity.ContentSwitch(new DigitalSpeedometer());
                }

            }
        });

        digitalCompass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.ContentSwitch(new DigitalCompass());
                MainActivity.ShowLargeAd();
            }
        });

        nearbyPlaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!LocationUtil.CheckLocationEnabled(getActivity())) {
                    RequestForGPS(Fragment_Home.GPS_REQUEST_FOR_MYLOCATION);
                } else {
                    mainActivity.ContentSwitch(new NearbyPlaces());
                    MainActivity.ShowLargeAd();
                }

            }
        });

        myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!LocationUtil.CheckLocationEnabled(getActivity())) {
                    RequestForGPS(Fragment_Home.GPS_REQUEST_FOR_MYLOCATION);
                } else {
                    Intent intent = new Intent(getActivity(), MyLocation.class);
                    startActivity(intent);
                }

            }
        });

        places.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens without any location check.
                Intent intent = new Intent(getActivity(), SevenPlaces.class);
                startActivity(intent);
            }
        });
    }

    /**
     * from only picks the request code. Any value other than GPS_REQUEST_FOR_METER is sent as
     * GPS_REQUEST_FOR_MYLOCATION.
     */
    protected void RequestForGPS(int from) {
        LocationRequest locationRequest = LocationRequest.create();
        // This high accuracy request with 10 ms intervals only describes the settings to check. No
        // location updates are requested from it.
        locationRequest.setInterval(10);
        locationRequest.setFastestInterval(10);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        // Only failure is handled. If the settings already satisfy the request, nothing happens
        // and the user has to tap again.
        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only a resolvable failure can show the system dialog that turns location on. Any
                // other failure ends silently.
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        if (from == GPS_REQUEST_FOR_METER) {
                            // The dialog is launched from the activity, and its result comes back
                            // tagged with this code.
                            resolvable.startResolutionForResult(getActivity(), GPS_REQUEST_FOR_METER);
                        } else {
                            resolvable.startResolutionForResult(getActivity(), GPS_REQUEST_FOR_MYLOCATION);
                        }
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case GPS_REQUEST_FOR_METER: {
                if (resultCode == Activity.RESULT_OK) {
                    // Approval opens the speedometer right away, so the user does not need to tap
                    // again.
                    mainActivity.ContentSwitch(new DigitalSpeedometer());
                } else {
                    Toast.makeText(getActivity(), "GPS should be enabled. otherwise App will not Work Properly."
                            , Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Approval here opens nothing. The user taps the button again, and this time it passes
            // the location check.
            case GPS_REQUEST_FOR_MYLOCATION: {
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), "GPS should be enabled. otherwise App will not Work Properly."
                            , Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
