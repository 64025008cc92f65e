package com.veldevan.var.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the top of a playlist answer.
 */
public class MainList {
    @SerializedName("playlist")
    @Expose
    private List<Playlist> playlist = new ArrayList<>();

    public List<Playlist> getPlaylist() {
        return playlist;
    }
}
