/*
 * Binds a MyReservationItem to a row with header and body text; the views are looked up once in
 * the constructor and refilled on each setData call.
 */
package com.welvilor.interactive.laborate.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.MyReservationItem;

public class DocumentsHolder extends RecyclerViewHolder {
    TextView tv_header,tv_body;
    View view;
    public DocumentsHolder(View itemView)
    {
        super(itemView);
        view=itemView;
        init();
    }

    public void init()
    {
        tv_header=(TextView) view.findViewById(R.id.tv_header);
        tv_body=(TextView)view.findViewById(R.id.tv_body);
    }
    @Override
    protected void setData(Context context, Object itemObject) {
        super.setData(context, itemObject);
        // Only MyReservationItem objects are shown; any other item type leaves both TextViews as
        // they were.
        if (itemObject instanceof MyReservationItem)
        {
            tv_header.setText(((MyReservationItem) itemObject).getHeader());
            tv_body.setText(((MyReservationItem) itemObject).getBody());

        }

    }
}
