/*
 * Binds a CommentsItem to a comment row: the author name, the URL-decoded comment text, a relative
 * timestamp and the author's picture, loaded through Volley's ImageLoader. At construction c1 is
 * set to now and c2 to the same moment one day earlier. setData compares the comment's date
 * against them to show a clock time for today, "Yesterday" for the day before, or a dd-MM-yyyy
 * date otherwise. Tapping the picture opens the photo viewer with a shared-element transition,
 * which needs the bind context to be an Activity.
 */
package com.welvilor.interactive.laborate.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.CommentsItem;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommentsHolder extends RecyclerViewHolder {
    TextView tv_user_name, tv_comments, tv_date;
    ImageView iv_user;
    View view;
    Calendar c1, c2;
    Context context;

    public static ImageLoader imageLoader;


    public CommentsHolder(View itemView) {
        super(itemView);
        view = itemView;
        init();
    }

    public void init() {
        // Both calendars are captured once per holder, so "today" and "yesterday" are measured
        // from when the holder was created, not from when it is bound.
        c1 = Calendar.getInstance();
        c2 = Calendar.getInstance();
        c2.add(Calendar.DAY_OF_YEAR, -1);
        imageLoader = CustomVolleyRequest.getInstance(context)
                .getImageLoader();
        tv_user_name = (TextView) view.findViewById(R.id.tv_username);
        tv_comments = (TextView) view.findViewById(R.id.tv_user_comment);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        iv_user = (ImageView) view.findViewById(R.id.iv_user_pic);

    }

    @Override
    protected void setData(final Context context, final Object itemObject) {
        super.setData(context, itemObject);
        this.context = context;
        if (itemObject instanceof CommentsItem) {
            final CommentsItem commentsItem = (CommentsItem) itemObject;
            tv_user_name.setText(commentsItem.getName());

            // Dates must arrive as yyyy-MM-dd HH:mm:ss; a string that fails to parse is only
            // logged, and tv_date keeps the text it had before.
            SimpleDateFormat sourceTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final SimpleDateFormat destinationSimpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
            try {
                final Date date = sourceTimeFormat.parse(commentsItem.getDate());

                final Calendar c3 = Calendar.getInstance();
                c3.setTime(date);
                // The match is on year and day-of-year, so any time on the same calendar day
                // counts as today.
                if (((c1.get(Calendar.YEAR) == c3.get(Calendar.YEAR)) && (c1.get(Calendar.DAY_OF_YEAR) == c3.get(Calendar.DAY_OF_YEAR))))
                {
                    SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                    // Characters 11 to 15 are the HH:mm part; a value ending in " 14:07:09" gives
                    // "14:07", shown as "02:07 PM", and the replace calls turn locale forms such
                    // as "p.m." into "PM".
                    Date dateObj = sdf.parse(commentsItem.getDate().substring(11, 16));
                    Log.e("TIME-->>", "" + dateObj);
                    Log.e("TIME FORMAT-->>", "" + new SimpleDateFormat("hh:mm a").format(dateObj));
                    tv_date.setText(new SimpleDateFormat("hh:mm a").format(dateObj).replace("a.m.", "AM").replace("p.m.", "PM"));
                } else if (((c2.get(Calendar.YEAR) == c3.get(Calendar.YEAR)) && (c2.get(Calendar.DAY_OF_YEAR) == c3.get(Calendar.DAY_OF_YEAR))))
                {
                    tv_date.setText("Yesterday");
                } else
                {
                    // The string is parsed again and reduced to its day, so a comment from two
                    // days back shows only as dd-MM-yyyy.
                    String formatted_date = destinationSimpleDateFormat1.format(sourceTimeFormat.parse(commentsItem.getDate()));
                    tv_date.setText(formatted_date);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The comment text is URL-decoded, so "+" becomes a space and %XX escapes are read as
            // UTF-8 bytes.
            String message= null;
            try {
                message = URLDecoder.decode(commentsItem.getComment(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tv_comments.setText(message);
            // Volley's image listener shows the default user image until the bitmap arrives, and
            // again if the request fails.
            imageLoader.get(commentsItem.getPic(), ImageLoader
                    .getImageListener(iv_user, R.mipmap.ic_user_default_image, R.mipmap.ic_user_default_image));

            iv_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context, ImageViewActivity.class);
                    i.putExtra("name",commentsItem.getName());
                    i.putExtra("image_url",commentsItem.getPic());
                    Pair<View, String> p1 = Pair.create((View) iv_user, "profile");
                    // The cast requires the bind context to be an Activity; any other Context
                    // throws ClassCastException when the picture is tapped.
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation((Activity) context, p1);
                    context.startActivity(i,options.toBundle());
                }
            });


        }
    }
}
