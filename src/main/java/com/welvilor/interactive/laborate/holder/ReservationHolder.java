/*
 * Shows a reservation entry's header and body text in a RecyclerView row, filling them from a
 * MyReservationItem.
 */
package com.welvilor.interactive.laborate.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.MyReservationItem;

public class ReservationHolder extends RecyclerViewHolder {
    TextView tv_header, tv_body;
    View view;

    /**
     * The view is stored before init because init finds both text views through it.
     */
    public ReservationHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        init();
    }

    public void init() {
        tv_header = (TextView) view.findViewById(R.id.tv_header);
        tv_body = (TextView) view.findViewById(R.id.tv_body);

    }

    @Override
    protected void setData(final Context context, Object itemObject) {
        super.setData(context, itemObject);
        // Any other object leaves both texts as the previous bind left them.
        if (itemObject instanceof MyReservationItem) {
            tv_header.setText(((MyReservationItem) itemObject).getHeader());
            tv_body.setText(((MyReservationItem) itemObject).getBody());
        }

    }

}
