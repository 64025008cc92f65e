/*
 * Page model for a serial's details, filled by jspoon: each annotated field takes the text,
 * attribute or nested object list matched by its CSS selector, with defValue used when nothing
 * matches. Fields without a selector (link, country, date and the two ratings) are filled through
 * setters instead. getSecureMark mines the inline script texts collected in scripts, and isBlocked
 * inspects the player block text, so both depend on those fields having been filled first.
 */
package com.veldevan.var.entities;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

public class SerialInfo {

    private static final String LOG_TAG = "SerialInfo";
    private String link;

    /**
     * Read from the data-id-season attribute of the info div, not from its text.
     */
    @Selector(value = "div.pgs-sinfo", attr = "data-id-season", defValue = "")
    private String serialId;

    @Selector(value = "h1.pgs-sinfo-title", defValue = "")
    private String title;

    @Selector(value = "img[itemprop = thumbnailUrl]", attr = "src", defValue = "")
    private String image;

    @Selector("div.pgs-sinfo-info > p")
    private String description;

    /**
     * index 0 takes only the first matching span of the info list.
     */
    @Selector(value = "div.pgs-sinfo_list > span", index = 0, defValue = "")
    private String originalTitle;

    @Selector(value = "span[itemprop = alternativeHeadline]", defValue = "")
    private String alternativeTitle;

    @Selector(value = "span[itemprop = genre]", defValue = "")
    private String janr;

    private String country;

    private String date;

    @Selector(value = "div[itemprop = directors] > span", defValue = "")
    private List<String> directors;

    private String ratingIMDB;
    private String ratingKinopoisk;

    /**
     * jspoon binds each matching anchor as one Actor.
     */
    @Selector(value = "div.pgs-sinfo-actor > a", defValue = "")
    private List<Actor> actors = new ArrayList<>();

    @Selector(value = "li.act > h2")
    private List<AvailableSeason> availableSeasons = new ArrayList<>();

    /**
     * attr html asks jspoon for each script element's inner HTML, so the list holds raw script
     * source, one entry per script tag.
     */
    @Selector(value = "script", attr = "html", defValue = "")
    private List<String> scripts;

    @Selector("div.pgs-srecomend")
    private List<SerialMore> serialMores = new ArrayList<>();

    @Selector("div.pgs-review-post")
    private List<Review> reviews = new ArrayList<>();

    @Selector(value = "div.pgs-player-block", defValue = "")
    private String block;

    public List<String> getScripts() {
        return scripts;
    }

    /**
     * Picks the script mentioning secureMark (if several do, the last one wins) and cuts the mark
     * out by plain string edits. Example: var data4play = {'secureMark': 'ab12', 'time': 5} loses
     * its spaces to become vardata4play={'secureMark':'ab12','time':5}, its first comma piece is
     * vardata4play={'secureMark':'ab12', removing the prefix leaves 'ab12', and dropping quotes
     * gives ab12. If no script matches, the empty string passes through every step and is
     * returned.
     */
    public String getSecureMark() {
        String secure = "";
        for (String script : scripts) {
            if (script.contains("secureMark")) {
                secure = script;
            }
        }
        // Removing spaces and line feeds first is what lets the fixed prefix below match however
        // the page spaces or wraps the assignment.
        secure = secure.replace(" ", "").replace("\n", "");
        String[] strings = secure.split(",");
        // The match is exact: if the script names its variable or key differently, the prefix
        // stays in the returned text.
        secure = strings[0].replace("vardata4play={'secureMark':", "");
        secure = secure.replace("'", "");
        Log.d(LOG_TAG, ">>> " + secure);
        return secure;
    }

    public boolean isBlocked() {
        // Looks for the word заблокирован anywhere in the player block's text; defValue makes the
        // block an empty string when the div is missing, which gives false.
        return block.contains("заблокирован");
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getAlternativeTitle() {
        return alternativeTitle;
    }

    public void setAlternativeTitle(String alternativeTitle) {
        this.alternativeTitle = alternativeTitle;
    }

    public String getJanr() {
        return janr;
    }

    public void setJanr(String janr) {
        this.janr = janr;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getDirectors() {
        return directors;
    }

    public void setDirectors(List<String> directors) {
        this.directors = directors;
    }

    public String getRatingIMDB() {
        return ratingIMDB;
    }

    public void setRatingIMDB(String ratingIMDB) {
        this.ratingIMDB = ratingIMDB;
    }

    public String getRatingKinopoisk() {
        return ratingKinopoisk;
    }

    public void setRatingKinopoisk(String ratingKinopoisk) {
        this.ratingKinopoisk = ratingKinopoisk;
    }

    public List<Actor> getActors() {
        return actors;
    }

    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public List<AvailableSeason> getAvailableSeasons() {
        return availableSeasons;
    }

    public void setAvailableSeasons(List<AvailableSeason> availableSeasons) {
        this.availableSeasons = availableSeasons;
    }

    public List<SerialMore> getSerialMores() {
        return serialMores;
    }

    public void setSerialMores(List<SerialMore> serialMores) {
        this.serialMores = serialMores;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    /**
     * Leaves out link, serialId, scripts and block.
     */
    @Override
    public String toString() {
        return "SerialInfo{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                ", originalTitle='" + originalTitle + '\'' +
                ", alternativeTitle='" + alternativeTitle + '\'' +
                ", janr='" + janr + '\'' +
                ", country='" + country + '\'' +
                ", date='" + date + '\'' +
                ", directors=" + directors +
                ", ratingIMDB='" + ratingIMDB + '\'' +
                ", ratingKinopoisk='" + ratingKinopoisk + '\'' +
                ", actors=" + actors +
                ", availableSeasons=" + availableSeasons +
                ", serialMores=" + serialMores +
                ", reviews=" + reviews +
                '}';
    }
}
