/*
 * Adds to holder creation a choice of each row's view type from its position and item.
 */
package com.welvilor.interactive.laborate.genericRecyclerview.Interface;

public interface RecyclerViewHolderViewTypeCallBack extends RecyclerViewHolderCallBack {
    int recyclerItemViewType(final int position, final Object itemObject);
}
