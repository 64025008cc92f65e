package com.veldevan.var.entities;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * A serial shown by its poster and title: a recommendation block of a serial's page, filled by
 * jspoon, or a favourite, kept as Gson JSON in the provider's product_data.
 */
public class SerialMore {

    @Selector(value = "div.pgs-srecomend-title", defValue = "")
    private String title;

    @Selector(value = "img", attr = "src", defValue = "")
    private String image;

    @Selector(value = "a", attr = "href", defValue = "")
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
