/*
 * Shows one tappable label per place category and runs a Places nearby search when one is tapped.
 * The constructor reads the parallel name and type arrays and builds a Retrofit service once. A
 * tap reads the current fix, builds the full request address and enqueues it. The answer arrives
 * on the main thread: a non-empty result list is stored in PlacesConstant.results and
 * NearbyPlacesList is started to show it, and anything else ends in a toast.
 */
package com.fenberia.location.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberia.location.Presenter.Activity.NearbyPlacesList;
import com.fenberia.location.R;
import com.fenberia.location.Utility.LocationFinder;
import com.fenberia.location.constants.PlacesConstant;
import com.fenberia.location.models.MyNearByPlaces;
import com.fenberia.location.remotes.GoogleApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One cell for each place category. A tap searches the Places web service for that category
 * around the device and lists the places found.
 */
public class Nearby_Places_Adapter extends RecyclerView.Adapter<Nearby_Places_Adapter.ViewHolder> {

    /**
     * The search radius in metres.
     */
    private static final int RADIUS = 1500;

    private final Context context;
    /**
     * names and types are matched by index; getItemCount follows names, so types must be at least
     * as long.
     */
    private final String[] names;
    private final String[] types;
    /**
     * The base address is the "places_base_url" setting, Google's address by default.
     */
    private final String baseUrl;
    private final GoogleApiService googleApiService;

    public Nearby_Places_Adapter(Context context) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.nearby_names);
        types = context.getResources().getStringArray(R.array.nearby_types);
        // Read once, so a changed setting takes effect only for a new adapter.
        baseUrl = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("places_base_url", context.getString(R.string.places_base_url));
        // Retrofit rejects a base URL whose path does not end in "/". SearchNearby also appends
        // its path straight after baseUrl, so the setting must keep that slash.
        googleApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(GoogleApiService.class);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(names[position]);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNearby(types[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    private void SearchNearby(String type) {
        // A new finder per tap, so each search uses the last known fix at tap time.
        LocationFinder locationFinder = new LocationFinder(context);
        // E.g. a fix at 48.8584, 2.2945 gives ...location=48.8584,2.2945&radius=1500&type=
        // followed by the tapped category's type and the key; with no fix it reads
        // location=0.0,0.0.
        String url = baseUrl + "maps/api/place/nearbysearch/json?location=" + locationFinder.getLatitude()
                + "," + locationFinder.getLongitude() + "&radius=" + RADIUS + "&type=" + type
                + "&key=" + context.getString(R.string.maps_api_key);
        googleApiService.GetAllNearByPlaces(url).enqueue(new Callback<MyNearByPlaces>() {
            @Override
            public void onResponse(Call<MyNearByPlaces> call, Response<MyNearByPlaces> response) {
                MyNearByPlaces places = response.body();
                // Retrofit gives a null body for a non-2xx status, so HTTP errors end in the same
                // toast as an empty list.
                if (places == null || places.getResults() == null || places.getResults().isEmpty()) {
                    Toast.makeText(context, R.string.no_places, Toast.LENGTH_SHORT).show();
                    return;
                }
                PlacesConstant.results = places.getResults();
                context.startActivity(new Intent(context, NearbyPlacesList.class));
            }

            @Override
            public void onFailure(Call<MyNearByPlaces> call, Throwable t) {
                Toast.makeText(context, R.string.search_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
        }
    }
}
