/*
 * jspoon page root collecting every anchor that is a direct child of an element with class news,
 * each bound as one VideoToday.
 */
package com.veldevan.var.entities;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

public class VideoTodayList {

    @Selector(value = ".news > a")
    private List<VideoToday> list;

    public List<VideoToday> getList() {
        return list;
    }

    public void setList(List<VideoToday> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "VideoTodayList{" +
                "list=" + list +
                '}';
    }
}
