/*
 * Gson model holding two string lists read from the JSON keys valu and kp; both start empty.
 */
package com.veldevan.var.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Suggestions {

    @SerializedName("valu")
    @Expose
    private List<String> valu = new ArrayList<>();
    @SerializedName("kp")
    @Expose
    private List<String> kp = new ArrayList<>();

    /**
     * Empties both existing lists in place rather than replacing them, so lists handed out earlier
     * by the getters become empty as well.
     */
    public void clear(){
        valu.clear();
        kp.clear();
    }

    public List<String> getValu() {
        return valu;
    }

    public void setValu(List<String> valu) {
        this.valu = valu;
    }

    public List<String> getKp() {
        return kp;
    }

    public void setKp(List<String> kp) {
        this.kp = kp;
    }

    @Override
    public String toString() {
        return "Suggestions{" +
                "valu=" + valu +
                ", kp=" + kp +
                '}';
    }
}
