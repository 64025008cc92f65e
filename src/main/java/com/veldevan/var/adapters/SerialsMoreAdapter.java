/*
 * Shows SerialMore items in a RecyclerView, one row per item with a poster image and a title.
 * onCreateViewHolder inflates serials_more_item into a ListView_Holder, whose constructor binds
 * its views through ButterKnife. onBindViewHolder then fills them from the item at that position.
 * A tap on a row goes to the listener given to setClickListener, together with the row's adapter
 * position. The adapter keeps the caller's list object itself, so later edits to it show up only
 * after the RecyclerView is notified.
 */
package com.veldevan.var.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldevan.var.R;
import com.veldevan.var.entities.SerialMore;
import com.veldevan.var.interfaces.Interface;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SerialsMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "SerialsMoreAdapter";

    private List<SerialMore> arrayList;

    private Interface.ItemClickListener clickListener;
    /**
     * Used only for Picasso; inflation takes the parent's context instead.
     */
    private Context context;

    public SerialsMoreAdapter(Context context, List<SerialMore> data){
        this.context = context;
        this.arrayList = data;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public ListView_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serials_more_item, parent, false);
        return new ListView_Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SerialMore serialMore = arrayList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ListView_Holder rows.
        ListView_Holder listHolder = (ListView_Holder) holder;

        // A path that can't be loaded is logged and shows noimagefound, and the title below is
        // still set.
        try {
            // While the download runs, the row shows loading. A failure during the download shows
            // noimagefound through error(). Only exceptions thrown while building the request
            // reach the catch below.
            Picasso.with(context).load(serialMore.getImage())
                    .error(R.drawable.noimagefound)
                    .placeholder(R.drawable.loading)
                    .into(listHolder.poster);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
            // Drops the recycled holder's earlier load, which would otherwise still show.
            Picasso.with(context).cancelRequest(listHolder.poster);
            listHolder.poster.setImageResource(R.drawable.noimagefound);
        }
        listHolder.txtTitle.setText(serialMore.getTitle());
    }

    /**
     * onClick reads this field at tap time, so a listener set after rows exist still receives
     * their taps.
     */
    public void setClickListener(Interface.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ListView_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.img)
        ImageView poster;

        public ListView_Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The whole row view is the tap target, not just the image or the title.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) for a row that is being removed, and that value is
            // passed on unchanged.
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }

    }
}
