/*
 * Gson model of one playlist node: each field binds to the JSON key named in its SerializedName,
 * and Expose marks it for a Gson instance set up to honour that annotation. The type nests itself
 * through the playlist field, so a JSON tree of any depth maps to a tree of Playlist objects,
 * where a node may carry its own file and sub strings, a child list, or both. toString prints the
 * scalar fields only and leaves the children out.
 */
package com.veldevan.var.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("streamsend")
    @Expose
    private String streamsend;
    @SerializedName("galabel")
    @Expose
    private String galabel;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("sub")
    @Expose
    private String sub;
    /**
     * The four vast fields are plain strings read from snake_case keys, while the Java names are
     * camelCase, so SerializedName is what ties each pair together.
     */
    @SerializedName("vast_preroll")
    @Expose
    private String vastPreroll;
    @SerializedName("vast_midroll")
    @Expose
    private String vastMidroll;
    @SerializedName("vast_postroll")
    @Expose
    private String vastPostroll;
    @SerializedName("vast_pauseroll")
    @Expose
    private String vastPauseroll;
    /**
     * Starts as an empty list, and because the class has a no-argument constructor Gson keeps that
     * value when the key is absent, so leaf nodes return an empty list; an explicit null in the
     * JSON still leaves it null.
     */
    @SerializedName("playlist")
    @Expose
    private List<Playlist> playlist = new ArrayList<>();

    public List<Playlist> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<Playlist> playlist) {
        this.playlist = playlist;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStreamsend() {
        return streamsend;
    }

    public void setStreamsend(String streamsend) {
        this.streamsend = streamsend;
    }

    public String getGalabel() {
        return galabel;
    }

    public void setGalabel(String galabel) {
        this.galabel = galabel;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getVastPreroll() {
        return vastPreroll;
    }

    public void setVastPreroll(String vastPreroll) {
        this.vastPreroll = vastPreroll;
    }

    public String getVastMidroll() {
        return vastMidroll;
    }

    public void setVastMidroll(String vastMidroll) {
        this.vastMidroll = vastMidroll;
    }

    public String getVastPostroll() {
        return vastPostroll;
    }

    public void setVastPostroll(String vastPostroll) {
        this.vastPostroll = vastPostroll;
    }

    public String getVastPauseroll() {
        return vastPauseroll;
    }

    public void setVastPauseroll(String vastPauseroll) {
        this.vastPauseroll = vastPauseroll;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "comment='" + comment + '\'' +
                ", streamsend='" + streamsend + '\'' +
                ", galabel='" + galabel + '\'' +
                ", file='" + file + '\'' +
                ", sub='" + sub + '\'' +
                ", vastPreroll='" + vastPreroll + '\'' +
                ", vastMidroll='" + vastMidroll + '\'' +
                ", vastPostroll='" + vastPostroll + '\'' +
                ", vastPauseroll='" + vastPauseroll + '\'' +
                '}';
    }
}
