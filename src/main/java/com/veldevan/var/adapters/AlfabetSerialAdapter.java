package com.veldevan.var.adapters;

import android.content.Context;

import com.veldevan.var.entities.AlfabetSerial;

import java.util.List;

/**
 * Shows the serials of one letter by their titles.
 */
public class AlfabetSerialAdapter extends TitleAdapter<AlfabetSerial> {

    public AlfabetSerialAdapter(Context context, List<AlfabetSerial> data) {
        super(context, data);
    }

    @Override
    protected String getTitle(AlfabetSerial item) {
        return item.getTitle();
    }
}
