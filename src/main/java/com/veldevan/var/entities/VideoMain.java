package com.veldevan.var.entities;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * One serial of an ajax.php list page, filled by jspoon. Every field defaults to "", so season is
 * never null.
 */
public class VideoMain {

    @Selector(value = "img", attr = "src", defValue = "")
    private String poster;

    @Selector(value = "div.news-title", defValue = "")
    private String title;

    @Selector(value = "div.news-seria", defValue = "")
    private String seria;

    @Selector(value = "div.news-season", defValue = "")
    private String season;

    @Selector(value = "a", attr = "href", defValue = "")
    private String link;

    public String getPoster() {
        return poster;
    }

    public String getTitle() {
        return title;
    }

    public String getSeria() {
        return seria;
    }

    public String getSeason() {
        return season;
    }

    public String getLink() {
        return link;
    }
}
