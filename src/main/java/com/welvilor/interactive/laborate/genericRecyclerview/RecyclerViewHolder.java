/*
 * Base holder whose setData, empty by default, subclasses override to fill their views from one
 * list item.
 */
package com.welvilor.interactive.laborate.genericRecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of every list row holder; RecyclerViewAdapter hands each one its item through setData.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The default does nothing, so a subclass that does not override this shows an unfilled row.
     */
    protected void setData(Context context, Object itemObject) {
    }
}
