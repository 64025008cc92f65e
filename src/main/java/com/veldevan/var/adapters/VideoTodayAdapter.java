/*
 * Shows VideoToday items in a RecyclerView as text-only rows holding a title and a seria.
 * onCreateViewHolder inflates video_today_item into a ListView_Holder, whose views ButterKnife
 * binds. onBindViewHolder copies the item's two strings into that holder. A tap on a row passes
 * the row's adapter position to the listener set through setClickListener. The caller's list
 * object is kept as is, so changes to it appear after the RecyclerView is notified.
 */
package com.veldevan.var.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldevan.var.R;
import com.veldevan.var.entities.VideoToday;
import com.veldevan.var.interfaces.Interface;

import java.util.List;

public class VideoTodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "VideoTodayAdapter";

    private List<VideoToday> arrayList;

    private Interface.ItemClickListener clickListener;
    private Context context;

    public VideoTodayAdapter(Context context, List<VideoToday> data){
        this.context = context;
        this.arrayList = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and never reads it.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public ListView_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_today_item, parent, false);
        return new ListView_Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoToday videoToday = arrayList.get(position);
        // The cast relies on onCreateViewHolder producing only ListView_Holder.
        ListView_Holder listHolder = (ListView_Holder) holder;

        listHolder.txtTitle.setText(videoToday.getTitle());
        listHolder.txtSearia.setText(videoToday.getSeria());
    }

    /**
     * onClick reads this field per tap, so it may be set before or after rows are created.
     */
    public void setClickListener(Interface.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ListView_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtSeria)
        TextView txtSearia;

        public ListView_Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps with no listener are dropped. The position can be RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }

    }
}
