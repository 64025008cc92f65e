/*
 * A RecyclerView adapter over a list of Alfabet entries. Each row inflates alfabet_item and shows
 * the entry's letter and serial count. Every holder registers itself as its row's click handler
 * and forwards taps, with the current adapter position, to the listener given through
 * setClickListener.
 */
package com.veldevan.var.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldevan.var.R;
import com.veldevan.var.entities.Alfabet;
import com.veldevan.var.interfaces.Interface;

import java.util.List;

/**
 * Shows each alphabet entry as its letter and its count of serials.
 */
public class AlfabetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes show up after a notify.
     */
    private List<Alfabet> arrayList;

    private Interface.ItemClickListener clickListener;

    public AlfabetAdapter(Context context, List<Alfabet> data){
        this.arrayList = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public ListView_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alfabet_item, parent, false);
        return new ListView_Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListView_Holder listHolder = (ListView_Holder) holder;
        // Both text views are filled again on every bind because holders are reused for other
        // positions.
        listHolder.txtCharacter.setText(arrayList.get(position).getCharacter());
        listHolder.txtCount.setText(arrayList.get(position).getSerialsCount());
    }

    public void setClickListener(Interface.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ListView_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtCharacter;
        TextView txtCount;

        public ListView_Holder(View v) {
            super(v);
            txtCharacter = (TextView) v.findViewById(R.id.txtCharacter);
            txtCount = (TextView) v.findViewById(R.id.txtCount);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (clickListener != null) {
                // getAdapterPosition gives the row's position now, not at bind time, so a tap
                // after the list changes still maps to the right entry.
                clickListener.onClick(v, getAdapterPosition());
            }
        }

    }
}
