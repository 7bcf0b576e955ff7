package com.fenberia.location.Presenter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.fenberia.location.R;
import com.fenberia.location.Utility.LocationFinder;
import com.fenberia.location.constants.PlacesConstant;

/**
 * This shows how to create a simple activity with streetView
 */
public class StreetViewActivity extends AppCompatActivity
        implements StreetViewPanorama.OnStreetViewPanoramaChangeListener {

    /**
     * onSaveInstanceState writes the marker position under this key, and after recreation the
     * map's first marker and camera start there.
     */
    private static final String MARKER_POSITION_KEY = "MarkerPosition";

    private StreetViewPanorama mStreetViewPanorama;
    private GoogleMap mMap;
    private Marker mMarker;
    /**
     * This is the device location read once in onCreate. It seeds the panorama, and the map's
     * first marker and camera unless a saved marker position replaces it.
     */
    private LatLng currentLatLng;
    ImageView expand, globe;
    CameraPosition cameraPosition;
    LocationFinder locationFinder;
    MarkerOptions marker;
    int mapType = GoogleMap.MAP_TYPE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_streetview);

        locationFinder = new LocationFinder(getApplicationContext());
        currentLatLng = new LatLng(locationFinder.getLatitude(), locationFinder.getLongitude());
        final LatLng markerStart = savedInstanceState != null && savedInstanceState.containsKey(MARKER_POSITION_KEY)
                ? (LatLng) savedInstanceState.getParcelable(MARKER_POSITION_KEY) : currentLatLng;

        expand = findViewById(R.id.expand);
        globe = findViewById(R.id.changemap);
        SupportStreetViewPanoramaFragment streetViewPanoramaFragment =
                (SupportStreetViewPanoramaFragment)
                        getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
        // The panorama arrives asynchronously. Until this callback runs, mStreetViewPanorama is
        // null.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(
                new OnStreetViewPanoramaReadyCallback() {
                    @Override
                    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                        mStreetViewPanorama = panorama;
                        mStreetViewPanorama.setOnStreetViewPanoramaChangeListener(StreetViewActivity.this);

                        // The start position is pushed only on a fresh launch. After recreation
                        // the panorama fragment keeps its own position.
                        if (savedInstanceState == null) {
                            // The shared PlacesConstant.newLatLng mirrors whichever point the
                            // panorama was last sent to, here and in onMapClick.
                            PlacesConstant.newLatLng=currentLatLng;
                            mStreetViewPanorama.setPosition(currentLatLng);
                        }
                    }
                });


        SupportMapFragment supportMapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                mMap = googleMap;

                marker = new MarkerOptions()
                        // below line is use to set the position
                        // for our marker on google maps.
                        .position(markerStart);
                marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
                // below line is use to add marker to google map.
                mMarker = mMap.addMarker(marker);
                // Zoom 12 is used both for the first camera move and for every tap, so the view
                // scale stays the same as the user picks points.
                cameraPosition = new CameraPosition.Builder().target(markerStart).zoom(12).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // Each tap makes the tapped point the selection: the shared location, the
                        // single marker, the camera target and the panorama all follow it.
                        PlacesConstant.newLatLng=latLng;
                        marker = new MarkerOptions().position(latLng);
                        // Clears the previously touched position
                        mMap.clear();
                        cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
                        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
                        mMarker = mMap.addMarker(marker);
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        // Pans to the StreetView panorama associated with this LatLng point, once
                        // the panorama is ready.
                        if (mStreetViewPanorama != null) {
                            mStreetViewPanorama.setPosition(latLng, 150);
                        }
                    }
                });
            }
        });

        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(), StreetView.class);
                startActivity(intent);

            }
        });

        globe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This flips between satellite and normal, starting from normal. A tap before the
                // map is ready does nothing.
                if(mMap==null){
                    return;
                }
                if(mapType==GoogleMap.MAP_TYPE_NORMAL){
                    mapType=GoogleMap.MAP_TYPE_SATELLITE;
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }else {
                    mapType=GoogleMap.MAP_TYPE_NORMAL;
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMarker != null) {
            outState.putParcelable(MARKER_POSITION_KEY, mMarker.getPosition());
        }
    }

    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
        // The marker follows the user walking in the panorama.
        if (mMarker != null && streetViewPanoramaLocation != null) {
            mMarker.setPosition(streetViewPanoramaLocation.position);
        }

    }
}
