package com.veldevan.var.entities;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * One link of the site's today list, filled by jspoon from a ".news > a" element.
 */
public class VideoToday {

    @Selector(value = "a", attr = "href", defValue = "")
    private String url;

    @Selector(value = "div.news_n", defValue = "")
    private String title;

    @Selector(value = "span.news_s", defValue = "")
    private String seria;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSeria() {
        return seria;
    }
}
