package com.veldevan.var.adapters;

import android.content.Context;

import com.veldevan.var.entities.Playlist;

import java.util.List;

/**
 * Shows playlist entries, seasons or episodes, by their comments.
 */
public class EpisodeListAdapter extends TitleAdapter<Playlist> {

    public EpisodeListAdapter(Context context, List<Playlist> data) {
        super(context, data);
    }

    @Override
    protected String getTitle(Playlist item) {
        return item.getComment();
    }
}
