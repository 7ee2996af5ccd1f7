/*
 * Binds an AgendaItem to an agenda row: the constructor looks up the header, body and venue
 * TextViews once, and each setData call refills them. The venue line is hidden when the venue is
 * empty, and otherwise shown with a bold "Venue:" label rendered through Html.fromHtml.
 */
package com.welvilor.interactive.laborate.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.AgendaItem;

public class AgendaHolder extends RecyclerViewHolder {
    TextView tv_header,tv_body,tv_venue;
    View view;
    public AgendaHolder(View itemView)
    {
        super(itemView);
        view=itemView;
        init();
    }

    public void init()
    {
        tv_header=(TextView) view.findViewById(R.id.tv_header);
        tv_body=(TextView)view.findViewById(R.id.tv_body);
        tv_venue=(TextView)view.findViewById(R.id.tv_venue);
    }
    @Override
    protected void setData(Context context, Object itemObject) {
        super.setData(context, itemObject);
        if (itemObject instanceof AgendaItem)
        {
            tv_header.setText(((AgendaItem) itemObject).getHeader());
            tv_body.setText(((AgendaItem) itemObject).getBody());
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous row's state; getVenue must not be null, since length() is called on it.
            if(((AgendaItem) itemObject).getVenue().length()==0)
            {
                tv_venue.setVisibility(View.GONE);
            }
            else {
                tv_venue.setVisibility(View.VISIBLE);
                // For example, a venue "Main hall" becomes "<b>Venue: </b>Main hall", with only
                // the label shown in bold.
                String str = String.format("<b>Venue: </b>%s", ((AgendaItem) itemObject).getVenue());
                tv_venue.setText(Html.fromHtml(str));
            }

        }


    }
}
