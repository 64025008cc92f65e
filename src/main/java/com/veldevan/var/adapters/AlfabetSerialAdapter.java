package com.veldevan.var.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldevan.var.R;
import com.veldevan.var.entities.AlfabetSerial;
import com.veldevan.var.interfaces.Interface;

import java.util.List;

/**
 * Shows the serials of one letter by their titles.
 */
public class AlfabetSerialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlfabetSerial> arrayList;

    private Interface.ItemClickListener clickListener;
    private Context context;

    public AlfabetSerialAdapter(Context context, List<AlfabetSerial> data){
        this.context = context;
        this.arrayList = data;
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public ListView_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alfabet_serial_item, parent, false);
        return new ListView_Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListView_Holder listHolder = (ListView_Holder) holder;
        listHolder.txtTitle.setText(arrayList.get(position).getTitle());
    }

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
                clickListener.onClick(v, getAdapterPosition());
            }
        }

    }
}
