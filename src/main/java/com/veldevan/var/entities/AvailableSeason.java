package com.veldevan.var.entities;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * An element of SerialInfo's list of the same name, filled by jspoon from a season heading (li.act > h2). jspoon needs a
 * selector in each element type; nothing reads the text yet.
 */
public class AvailableSeason {

    @Selector(value = "h2", defValue = "")
    private String title;
}
