package com.veldevan.var.entities;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * An element of SerialInfo's list of the same name, filled by jspoon from an actor link (div.pgs-sinfo-actor > a). jspoon needs a
 * selector in each element type; nothing reads the text yet.
 */
public class Actor {

    @Selector(value = "a", defValue = "")
    private String name;
}
