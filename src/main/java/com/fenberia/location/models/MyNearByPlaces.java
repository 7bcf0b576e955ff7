package com.fenberia.location.models;

import java.util.List;

/**
 * A Places nearby search answer: the places found.
 */
public class MyNearByPlaces {

    /**
     * Set by Gson from the "results" key; null when the answer lacks it.
     */
    private List<Results> results;

    public List<Results> getResults() {
        return results;
    }
}
