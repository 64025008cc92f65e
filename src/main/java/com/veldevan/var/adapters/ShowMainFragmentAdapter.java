/*
 * Shows VideoMain items in a RecyclerView, each row with a poster, title, seria and an optional
 * season. onCreateViewHolder inflates main_fragment_video_item into a ListView_Holder bound by
 * ButterKnife. onBindViewHolder fills that holder from the item at the given position. A tap on a
 * row reports the row's adapter position to the listener set with setClickListener. The adapter
 * holds the caller's list object directly, so changes to it appear only once the RecyclerView is
 * notified.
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
import com.veldevan.var.entities.VideoMain;
import com.veldevan.var.interfaces.Interface;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowMainFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "ShowMainFragmentAdapter";

    private List<VideoMain> arrayList;

    private Interface.ItemClickListener clickListener;
    /**
     * Used only for Picasso; row layouts are inflated with the parent's context.
     */
    private Context context;

    public ShowMainFragmentAdapter(Context context, List<VideoMain> data){
        this.context = context;
        this.arrayList = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads from it.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public ListView_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_fragment_video_item, parent, false);
        return new ListView_Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoMain main = arrayList.get(position);
        // The cast is safe because onCreateViewHolder only creates ListView_Holder rows.
        ListView_Holder listHolder = (ListView_Holder) holder;

        // A path that can't be loaded is logged and shows noimagefound, and the text fields
        // below are still filled.
        try {
            // The loading drawable shows while the download runs, and a failed download shows
            // noimagefound through error(). The catch handles only exceptions thrown while
            // building the request.
            Picasso.with(context).load(main.getPoster())
                .error(R.drawable.noimagefound)
                .placeholder(R.drawable.loading)
                .into(listHolder.poster);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
            // Drops the recycled holder's earlier load, which would otherwise still show.
            Picasso.with(context).cancelRequest(listHolder.poster);
            listHolder.poster.setImageResource(R.drawable.noimagefound);
        }

        listHolder.txtTitle.setText(main.getTitle());
        listHolder.txtSearia.setText(main.getSeria());

        // An empty season removes the view, so it takes up no space. For example, "" gives GONE,
        // while "2" makes the view visible with text 2. Rows are recycled, so the else branch must
        // restore VISIBLE; otherwise a row reused from an empty-season item would stay hidden. A
        // null season throws here.
        if(main.getSeason().length() == 0){
            listHolder.txtSeason.setVisibility(View.GONE);
        }else{
            listHolder.txtSeason.setVisibility(View.VISIBLE);
            listHolder.txtSeason.setText(main.getSeason());
        }
    }

    /**
     * onClick reads the field when tapped, so setting the listener later still covers existing
     * rows.
     */
    public void setClickListener(Interface.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ListView_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtSeria)
        TextView txtSearia;
        @BindView(R.id.txtSeason)
        TextView txtSeason;
        @BindView(R.id.img)
        ImageView poster;

        public ListView_Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The entire row view receives taps.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored without a listener. The position may be RecyclerView.NO_POSITION
            // (-1) for a row that is being removed.
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }

    }
}
