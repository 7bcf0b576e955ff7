/*
 * Holds static fields shared across the process: a list of place results, an integer flag and a
 * coordinate.
 */
package com.fenberia.location.constants;

import com.google.android.gms.maps.model.LatLng;
import com.fenberia.location.models.Results;

import java.util.ArrayList;
import java.util.List;

public class PlacesConstant {
    public    static List<Results> results=new ArrayList<>();
    public static int flag;
    /**
     * Null until some code assigns it.
     */
    public static LatLng newLatLng;
}
