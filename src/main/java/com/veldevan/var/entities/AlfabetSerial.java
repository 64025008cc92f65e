/*
 * Holds a serial's page link, title and id, each set by Gson from the JSON key of the same name;
 * the class has getters only, so its values come from parsing.
 */
package com.veldevan.var.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one serial of the JSON service's /serials.php answer.
 */
public class AlfabetSerial {
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("serialId")
    @Expose
    private String serialId;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getSerialId() {
        return serialId;
    }
}
