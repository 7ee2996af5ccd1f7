/*
 * Creates the RecyclerViewHolder for a given parent ViewGroup and view type, acting as the list's
 * holder factory.
 */
package com.welvilor.interactive.laborate.genericRecyclerview.Interface;

import android.view.ViewGroup;

import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;

public interface RecyclerViewHolderCallBack {
    RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
