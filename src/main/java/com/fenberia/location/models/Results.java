package com.fenberia.location.models;

/**
 * One place of a Places nearby search answer.
 */
public class Results {

    /**
     * Set by Gson by field name; a missing key leaves null.
     */
    private String name;
    private String vicinity;

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }
}
