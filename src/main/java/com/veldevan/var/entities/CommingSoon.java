package com.veldevan.var.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one upcoming release of the JSON service's /soon.php answer.
 */
public class CommingSoon {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
