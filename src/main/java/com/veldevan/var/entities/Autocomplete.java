package com.veldevan.var.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the autocomplete.php answer: the suggestions and, in the same order, the page
 * address of each suggested serial.
 */
public class Autocomplete {
    @SerializedName("suggestions")
    @Expose
    private Suggestions suggestions = new Suggestions();
    @SerializedName("data")
    @Expose
    private List<String> data = new ArrayList<>();

    public Suggestions getSuggestions() {
        return suggestions;
    }

    public List<String> getData() {
        return data;
    }
}
