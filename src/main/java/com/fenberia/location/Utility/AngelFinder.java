package com.fenberia.location.Utility;

import android.content.Context;

import com.fenberia.location.R;

/**
 * This turns an azimuth into whole degrees and the nearest of the eight compass points.
 */
public class AngelFinder {

    private final String[] directions;

    public AngelFinder(Context context) {
        directions = context.getResources().getStringArray(R.array.compass_directions);
    }

    public String format(float azimuth) {
        int degrees = Math.round(azimuth) % 360;
        // compass_directions needs eight entries: 351° gives 351/45 = 7.8, rounding to 8, which %
        // 8 wraps to index 0.
        return degrees + "° " + directions[Math.round(degrees / 45f) % 8];
    }
}
