/*
 * A generic adapter base in which each subclass only picks the text shown for an item. Rows
 * inflate title_item with one text view, filled on every bind from getTitle. Taps reach the
 * listener given through setClickListener, with the current adapter position.
 */
package com.veldevan.var.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldevan.var.R;
import com.veldevan.var.interfaces.Interface;

import java.util.List;

/**
 * Shows items as one line of text each, the text that getTitle gives.
 */
public abstract class TitleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes show up after a notify.
     */
    private List<T> arrayList;

    private Interface.ItemClickListener clickListener;

    public TitleAdapter(Context context, List<T> data){
        this.arrayList = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public ListView_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_item, parent, false);
        return new ListView_Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListView_Holder listHolder = (ListView_Holder) holder;
        // The subclass's getTitle decides what each row shows. For example, episode rows show
        // their comment.
        listHolder.txtTitle.setText(getTitle(arrayList.get(position)));
    }

    /**
     * Called on every bind, so it should be cheap and return the row's text.
     */
    protected abstract String getTitle(T item);

    public void setClickListener(Interface.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ListView_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;

        public ListView_Holder(View v) {
            super(v);
            txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (clickListener != null) {
                // The adapter position at tap time, which stays correct after the list changes.
                clickListener.onClick(v, getAdapterPosition());
            }
        }

    }
}
