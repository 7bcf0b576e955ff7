/*
 * Shows the adapter's items in a three-column grid with spacing between cells, and sets the shared
 * flag to 1 like the other tool screens.
 */
package com.fenberia.location.Presenter.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberia.location.R;
import com.fenberia.location.Utility.RecyclerItemDecoration;
import com.fenberia.location.adapter.Nearby_Places_Adapter;
import com.fenberia.location.constants.PlacesConstant;

public class NearbyPlaces extends Fragment {

    //variable declarations
    Nearby_Places_Adapter nearby_places_adapter;
    RecyclerView Nearby_list;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearbyplaces, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PlacesConstant.flag = 1;
        Nearby_list = view.findViewById(R.id.nearby_list);
        // The dimension resource is converted to whole pixels before RecyclerItemDecoration
        // receives it as the gap size.
        int offsetPx = getResources().getDimensionPixelSize(R.dimen.offset);
        // 3 is the column count, so items fill each row of three before starting the next.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        Nearby_list.setLayoutManager(manager);
        Nearby_list.addItemDecoration(new RecyclerItemDecoration(offsetPx));
        // The adapter only gets the host activity as context, and this fragment hands it no list
        // of places.
        nearby_places_adapter = new Nearby_Places_Adapter(getActivity());
        Nearby_list.setAdapter(nearby_places_adapter);
    }
}
