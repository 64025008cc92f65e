/*
 * Root object that jspoon fills from a parsed page: every element matching the selector on the
 * field becomes one CommingSoon item, in document order.
 */
package com.veldevan.var.entities;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

public class CommingSoonList {

    @Selector(value = "div.pgs-search > div.pgs-search-wrap")
    private List<CommingSoon> commingSoonList = new ArrayList<>();

    public List<CommingSoon> getCommingSoonList() {
        return commingSoonList;
    }

    public void setCommingSoonList(List<CommingSoon> commingSoonList) {
        this.commingSoonList = commingSoonList;
    }

    @Override
    public String toString() {
        return "CommingSoonList{" +
                "commingSoonList=" + commingSoonList +
                '}';
    }
}
