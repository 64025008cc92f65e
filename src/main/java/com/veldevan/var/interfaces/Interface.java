/*
 * Holder class for callback contracts: it has no state or behaviour of its own, only nested public
 * interfaces, each with exactly one method, so any of them can be written as a lambda or method
 * reference. Several callbacks pass a HashMap of string keys to string values instead of typed
 * arguments.
 */
package com.veldevan.var.interfaces;

import android.view.View;

import java.util.HashMap;

public class Interface {

    public interface ItemClickListener{
        void onClick(View view, int position);
    }

    public interface ItemPopupListener{
        void onPopupClick(View view, int position);
    }

    public interface ImageClickListener{
        void onClick(String linkUrl);
    }

    // подбор размера
    public interface SizeTableListener{
        void onBtnClick(View view);
    }

    // открыть все предложения на сайте
    public interface OpenSaleOnSiteListener {
        void onBtnSiteClick(View view, int itemPosition);
    }

    public interface SortedClickListener{
        /**
         * The key names in the map are agreed between caller and implementer, not fixed here.
         */
        void onClick(HashMap<String, String> params);
    }

    public interface ColorClickListener{
        void onColorsChange(HashMap<String, String> colors);
    }

    public interface SizeChangeListener {
        void onSizeChangeListener(HashMap<String, String> sizes);
    }

    public interface RangeChangeListener{
        void onRangeChangeListener(HashMap<String, String> rangeList);
    }

    public interface ListSelectListener{
        void onSelectChangeListener(HashMap<String, String> attrs);
    }

    public interface FilterListener{
        void onFilterClick();
    }

    public interface OnSubcategoryListener{
        void onSubcategory(String linkUrl, String title);
    }
}
