/*
 * Fills an event row with the trip name, address and dates from a MultiEventItem and loads the
 * event's background picture with Glide. The header drawable serves as placeholder and error
 * image, and a picture value of "null" clears the background instead of loading.
 */
package com.welvilor.interactive.laborate.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.MultiEventItem;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

public class MultiEventHolder extends RecyclerViewHolder {
    View view;
    TextView tv_trip_name, tv_trip_address, tv_trip_dates;
    /**
     * Static and reassigned on each bind, so every MultiEventHolder instance shares the last
     * loader fetched.
     */
    public static ImageLoader imageLoader;
    ImageView iv_background;

    public MultiEventHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        init();
    }

    public void init() {
        tv_trip_name = (TextView) view.findViewById(R.id.tv_trip_name);
        tv_trip_dates = (TextView) view.findViewById(R.id.tv_trip_date);
        tv_trip_address = (TextView) view.findViewById(R.id.tv_trip_address);
        iv_background = (ImageView) view.findViewById(R.id.iv_multi_bac);


    }

    @Override
    protected void setData(final Context context, Object itemObject) {
        super.setData(context, itemObject);
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // Any other object leaves the row as the previous bind left it.
        if (itemObject instanceof MultiEventItem) {
            tv_trip_name.setText(((MultiEventItem) itemObject).getTrip_name());
            tv_trip_address.setText(((MultiEventItem) itemObject).getTrip_address());
            tv_trip_dates.setText(((MultiEventItem) itemObject).getTrip_date());
            Log.e("img", ((MultiEventItem) itemObject).getTrip_background_pic());

            // A missing picture arrives as the literal string "null"; comparing from the literal
            // side also copes with a real null. When skipped, no load is started and the load of
            // the event this holder showed before is cleared, so its picture does not stay.
            if (!"null".equals(((MultiEventItem) itemObject).getTrip_background_pic())) {
                // The header drawable shows while loading and on failure, and crossFade fades the
                // loaded picture in over it.
                Glide.with(context).load(((MultiEventItem) itemObject).getTrip_background_pic()).placeholder(R.drawable.header).error(R.drawable.header).crossFade().into(iv_background);

            } else {
                Glide.clear(iv_background);
            }
        }
    }

}
