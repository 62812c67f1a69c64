/*
 * Groups three lists of HomeMultipleItem that Gson fills from the JSON keys main, fine and
 * optimal.
 */
package com.user.quhua.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeRecommendEntity {
    @SerializedName("main")
    private List<HomeMultipleItem> main;

    /**
     * A list stays null when the response lacks its key, and each getter returns the stored
     * reference rather than a copy, so callers must null-check and any change they make alters
     * this object.
     */
    @SerializedName("fine")
    private List<HomeMultipleItem> fine;
    @SerializedName("optimal")
    private List<HomeMultipleItem> optimal;

    public List<HomeMultipleItem> getMain() {
        return main;
    }

    public void setMain(List<HomeMultipleItem> main) {
        this.main = main;
    }

    public List<HomeMultipleItem> getOptimal() {
        return optimal;
    }

    public void setOptimal(List<HomeMultipleItem> optimal) {
        this.optimal = optimal;
    }

    public List<HomeMultipleItem> getFine() {
        return fine;
    }

    public void setFine(List<HomeMultipleItem> fine) {
        this.fine = fine;
    }
}
