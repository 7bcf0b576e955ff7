/*
 * Lists seven named places from a string array. On a tap, it hands that place's coordinates to
 * StreetView through the shared PlacesConstant.newLatLng.
 */
package com.fenberia.location.Presenter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberia.location.R;
import com.fenberia.location.constants.PlacesConstant;
import com.google.android.gms.maps.model.LatLng;

/**
 * This lists seven famous places. A tap opens the full-screen street view there.
 */
public class SevenPlaces extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read index for index with seven_places, so both arrays must keep the same order and
        // length.
        final String[] coordinates = getResources().getStringArray(R.array.seven_places_latlng);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.seven_places)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry is "latitude,longitude"; e.g. "-22.9519,-43.2105" gives
                // LatLng(-22.9519, -43.2105).
                String[] latLng = coordinates[position].split(",");
                // Set before startActivity because StreetView reads it in its onCreate.
                PlacesConstant.newLatLng = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                startActivity(new Intent(getApplicationContext(), StreetView.class));
            }
        });
        setContentView(list);
    }
}
