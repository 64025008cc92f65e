package com.veldevan.var.entities;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * Page model of the ajax.php answer filled by jspoon: each div.news-item becomes one VideoMain, in
 * page order.
 */
public class VideoMainList {

    @Selector("div.news-item")
    private List<VideoMain> list = new ArrayList<>();

    public List<VideoMain> getList() {
        return list;
    }
}
