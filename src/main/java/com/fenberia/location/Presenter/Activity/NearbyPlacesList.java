/*
 * Shows the places found by the last nearby search, read from the shared PlacesConstant.results,
 * as two-line rows in a plain ListView.
 */
package com.fenberia.location.Presenter.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberia.location.constants.PlacesConstant;
import com.fenberia.location.models.Results;

import java.util.ArrayList;
import java.util.List;

/**
 * This lists the places that the last nearby search found: each one's name and vicinity.
 */
public class NearbyPlacesList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> places = new ArrayList<>();
        // PlacesConstant.results must be set before this activity starts; Nearby_Places_Adapter
        // sets it just before calling startActivity.
        for (Results result : PlacesConstant.results) {
            places.add(result.getName() + "\n" + result.getVicinity());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, places));
        setContentView(list);
    }
}
