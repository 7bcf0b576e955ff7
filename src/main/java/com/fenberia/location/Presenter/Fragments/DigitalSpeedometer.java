package com.fenberia.location.Presenter.Fragments;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jignesh13.speedometer.SpeedoMeterView;
import com.fenberia.location.R;
import com.fenberia.location.constants.PlacesConstant;

import java.text.NumberFormat;

/**
 * This fragment shows GPS speed in km/h on a speedometer and as text, smoothed between fixes.
 */
public class DigitalSpeedometer extends Fragment {

    //variable declarations
    LocationManager locationManager;
    SpeedoMeterView speedoMeterView;
    TextView speedText, waitingtxt;
    LocationListener locationlistener;
    DigitalSpeedometer.SpeedFinderAndCalculator speedFinderAndCalculator;
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_digitalspeedometer, container, false);
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        PlacesConstant.flag = 1;
        speedoMeterView = view.findViewById(R.id.speedometerview);
        speedText = view.findViewById(R.id.speedText);
        waitingtxt = view.findViewById(R.id.waitingtxt);
        speedFinderAndCalculator = new SpeedFinderAndCalculator();
        // The task only fetches the LocationManager. The listener is registered in onPostExecute
        // on the main thread.
        speedFinderAndCalculator.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Updates are removed only on destroy, so fixes keep coming while the fragment is
            // paused or stopped.
            locationManager.removeUpdates(locationlistener);
        }
    }

    class SpeedFinderAndCalculator extends AsyncTask<String, Void, String> {
        //actual speed
        float mSpeed = 0.0f;

        protected String doInBackground(String... args) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            locationlistener = new LocationListener() {
                //Local speed as KM/h from your speed as M/s
                float mSpeedLocal;
                //in overall all speed will be in this variable
                float mSpeedNormal;
                // 3.6 converts m/s to km/h; for example, 10 m/s becomes 36 km/h.
                float multiplier = 3.6f;

                public void onLocationChanged(Location location) {

                    if (location.hasSpeed()) {
                        mSpeed = location.getSpeed();

                        NumberFormat formatter = NumberFormat.getNumberInstance();
                        formatter.setMaximumFractionDigits(0);

                        mSpeedLocal = mSpeed * multiplier;

                        //We use SmoothSpeed if you don't want listen a little spasmodic change of speedometer
                        mSpeedNormal = SmoothSpeed(mSpeedNormal, mSpeedLocal, 2);
                        //Set the text just like that.
                        speedoMeterView.setSpeed(Integer.parseInt(formatter.format(mSpeedNormal)), false);

                        speedText.setText(formatter.format(mSpeedNormal));
                        waitingtxt.setVisibility(View.GONE);

                    } else {
                        // While a fix has no speed, the waiting text is shown and the last value
                        // stays on the dial.
                        waitingtxt.setVisibility(View.VISIBLE);
                    }
                }

                public void onProviderDisabled(String provider) {

                }

                public void onProviderEnabled(String provider) {
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };

            // The result of this check is discarded. A missing permission shows up as the
            // exception caught below, which replaces the waiting text with a request for access.
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            try {
                // This requests GPS fixes at most every 5000 ms, with a 0 m minimum distance, so
                // updates are limited by time alone.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationlistener);
            } catch (Exception e) {
                e.printStackTrace();
                waitingtxt.setText(R.string.location_needed);
            }
        }

        /**
         * This is an exponential moving average with weight 1/factor on the new value. With
         * 2, the result is new/2 + old/2. A NaN on either side returns the other value unchanged.
         */
        private float SmoothSpeed(float speedFinal, float speedNow, int factor) {

            if (Float.isNaN(speedFinal)) {
                return speedNow;
            }

            else if (Float.isNaN(speedNow)) {
                return speedFinal;
            }

            else {
                double speedFinalDouble = speedFinal;
                double divider = factor;
                double multiplier = 1 - (1 / divider);

                double smoothResultDouble = (speedNow / factor) + (speedFinalDouble * multiplier);

                return (float) smoothResultDouble;
            }
        }
    }

}
