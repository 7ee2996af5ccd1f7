/*
 * Generic list adapter that asks the caller's callback to create holders and, when the callback
 * also implements the view-type interface, to pick a view type for each item. Binding attaches a
 * click listener that reports the item and its current position, then passes the item to the
 * holder's setData. deleteItem removes from the caller's own list and notifies the adapter.
 */
package com.welvilor.interactive.laborate.genericRecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderViewTypeCallBack;

import java.util.List;

/**
 * One adapter for every list: the caller's callback builds the holders, and the caller's own list
 * is shown, so changes to it show after notifyDataSetChanged.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private Context context;
    private List<?> list;
    /**
     * Creates every holder; if it also implements RecyclerViewHolderViewTypeCallBack, it also
     * picks the view types.
     */
    private RecyclerViewHolderCallBack recyclerViewHolderCallBack;
    private RecyclerItemClickListener recyclerItemClickListener;

    public RecyclerViewAdapter(Context context, List<?> list, RecyclerViewHolderCallBack recyclerViewHolderCallBack, RecyclerItemClickListener recyclerItemClickListener) {
        this.context = context;
        this.list = list;
        this.recyclerViewHolderCallBack = recyclerViewHolderCallBack;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned for the row being created, which is 0
        // when the callback does not pick types.
        return recyclerViewHolderCallBack.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only callbacks that implement the view-type subinterface choose a type per item; for the
        // rest, the default from super is 0 for every row.
        if (recyclerViewHolderCallBack instanceof RecyclerViewHolderViewTypeCallBack)
            return ((RecyclerViewHolderViewTypeCallBack) recyclerViewHolderCallBack).recyclerItemViewType(position, list.get(position));
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Set before setData, so a listener the holder sets on its root view wins.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, because rows can
                // move after inserts or deletes without being rebound. NO_POSITION means the row
                // is leaving, so the click is dropped.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION)
                    recyclerItemClickListener.onRecyclerItemClicked(holder, list.get(index), index);
            }
        });
        // The holder gets the item as a plain Object and has to cast it itself.
        holder.setData(context, list.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list each time, so its current size is always used.
        return list.size();
    }

    /**
     * The position must be valid, and the list must support remove; a fixed-size list such as one
     * from Arrays.asList throws here.
     */
    public void deleteItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }
}
