/*
 * Shows a dial image that turns with the azimuth values a CompassUtills reports, plus a text
 * reading of the latest value. setupCompass attaches a listener that posts each azimuth to the UI
 * thread and hands it to adjustArrow, which animates the dial from the last stored azimuth to the
 * new one. Updates start in onStart and onResume and stop in onPause and onStop.
 */
package com.fenberia.location.Presenter.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenberia.location.R;
import com.fenberia.location.Utility.AngelFinder;
import com.fenberia.location.Utility.CompassUtills;
import com.fenberia.location.constants.PlacesConstant;

public class DigitalCompass extends Fragment {

    ImageView hands;
    ImageView navigation;
    TextView angleText;
    //compass
    private CompassUtills compassUtills;
    /**
     * Last azimuth shown, starting at 0. adjustArrow animates from it, so each turn begins where
     * the previous one ended.
     */
    private float currentAzimuth;
    private AngelFinder angelFinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_digitalcampus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hands = view.findViewById(R.id.dial);
        angleText = view.findViewById(R.id.Angeltxt);
        // Fragment_Home sets this shared flag to 0, and the tool screens set it to 1.
        PlacesConstant.flag = 1;
        angelFinder = new AngelFinder(getActivity());
        // This runs before onStart, which calls start on the CompassUtills created here.
        setupCompass();

    }

    @Override
    public void onStart() {
        super.onStart();
        compassUtills.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        compassUtills.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        compassUtills.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        compassUtills.stop();
    }


    private void setupCompass() {
        compassUtills = new CompassUtills(getActivity());
        CompassUtills.CompassListener compassListener = getCompassListener();
        compassUtills.setCompassListener(compassListener);
    }

    private void adjustArrow(float azimuth) {

        // The angles are negated so the dial turns against the azimuth, pivoting on its own
        // center. Going from 30 to 90, the image rotates from -30 to -90 degrees, a 60 degree
        // counterclockwise turn.
        Animation animation= new RotateAnimation(-currentAzimuth,-azimuth,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // The value is stored before formatting, so the text below shows the new azimuth.
        currentAzimuth=azimuth;
        animation.setDuration(500);
        animation.setRepeatCount(0);
        // Keeps the dial at its end angle after the 500 ms animation, instead of letting it snap
        // back.
        animation.setFillAfter(true);
        //since hands is image view set by using our resources
        hands.startAnimation(animation);
        //setting angle text representing angle of rotation of our marker images using angel finder class
        angleText.setText(angelFinder.format(currentAzimuth));
    }

    private CompassUtills.CompassListener getCompassListener() {
        return new CompassUtills.CompassListener() {
            @Override
            public void onNewAzimuth(final float azimuth) {
                // Views may only change on the UI thread, so each reading is posted there before
                // adjustArrow touches the dial and text.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adjustArrow(azimuth);

                    }
                });
            }
        };
    }


}
