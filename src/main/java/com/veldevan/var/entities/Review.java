package com.veldevan.var.entities;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * An element of SerialInfo's list of the same name, filled by jspoon from a review block (div.pgs-review-post). jspoon needs a
 * selector in each element type; nothing reads the text yet.
 */
public class Review {

    @Selector(value = "div.pgs-review-post", defValue = "")
    private String text;
}
