package com.welvilor.interactive.laborate.genericRecyclerview.Interface;

import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;

/**
 * Callback of a list view holder (viewholder) click event
 */
public interface RecyclerItemClickListener {

    /**
     * Receives the clicked holder, the item bound to it and that item's position in the list.
     */
    void onRecyclerItemClicked(final RecyclerViewHolder holder, final Object itemObject, int index);
}
