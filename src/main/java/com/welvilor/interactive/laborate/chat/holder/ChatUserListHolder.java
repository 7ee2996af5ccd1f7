/*
 * Binds one row of the chat user list from a ChatUserListItem. It decodes the URL-encoded last
 * message, shows the name and the unread badge, and loads the profile picture with Glide. It shows
 * the last interaction as a clock time for today, "Yesterday" for the day before, or a dd-MM-yyyy
 * date otherwise. Tapping the picture opens ImageViewActivity with a shared-element transition.
 * The constructor calls init, so the views are found before setData runs.
 */
package com.welvilor.interactive.laborate.chat.holder;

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
import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.chat.structure.ChatUserListItem;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatUserListHolder extends RecyclerViewHolder {

    ImageView iv_chat_user_profile_pic;
    TextView tv_chat_user_name;
    TextView tv_chat_user_last_interacted_time;
    TextView tv_chat_user_unread_count;
    TextView tv_chat_user_last_message;

    ImageLoader imageLoader;

    /**
     * Both calendars are replaced on every bind rather than kept from construction.
     */
    Calendar c1;
    Calendar c2;

    public ChatUserListHolder(View itemView) {
        super(itemView);

        init();
    }

    @Override
    protected void setData(final Context context, Object itemObject) {
        super.setData(context, itemObject);

        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();

        if(itemObject instanceof ChatUserListItem){
            final ChatUserListItem chatUserListItem = (ChatUserListItem) itemObject;

            // Stays null if UTF-8 decoding throws, and the TextView then shows no text. URLDecoder
            // turns "+" and "%20" into spaces, so "Hi%2C+there" becomes "Hi, there".
            String message = null;

            try {
                message = URLDecoder.decode(chatUserListItem.getChat_user_last_message(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            tv_chat_user_last_message.setText(message);
            tv_chat_user_name.setText(chatUserListItem.getChat_user_name());

            int unread_count = chatUserListItem.getChat_user_unread_count();

            // A zero or negative count hides the badge and greys the time, and a positive count
            // shows the badge and turns the time green.
            if(unread_count <= 0) {
                tv_chat_user_unread_count.setVisibility(View.GONE);
                tv_chat_user_last_interacted_time.setTextColor(context.getResources().getColor(R.color.darkGray));
            } else {
                tv_chat_user_unread_count.setVisibility(View.VISIBLE);
                tv_chat_user_last_interacted_time.setTextColor(context.getResources().getColor(R.color.green));
            }

            // The text is set even when the badge is hidden, so the view always holds this item's
            // count.
            tv_chat_user_unread_count.setText(String.valueOf(unread_count));

            // The default user image shows while loading and again if the load fails. dontAnimate
            // turns off Glide's transition when the image arrives.
            Glide.with(context).load(chatUserListItem.getChat_user_profile_pic())
                    .placeholder(R.mipmap.ic_user_default_image)
                    .error(R.mipmap.ic_user_default_image).dontAnimate()
                    .into(iv_chat_user_profile_pic);

            //set the time
            // c1 is now and c2 the same moment one day earlier, taken at each bind so a list left
            // open across midnight still tells today and yesterday. Calendar.add rolls over into
            // the year, so on the first day of a year c2 falls in the previous year. That is why
            // YEAR is compared along with DAY_OF_YEAR.
            c1 = Calendar.getInstance();
            c2 = Calendar.getInstance();
            c2.add(Calendar.DAY_OF_YEAR, -1);
            // Timestamps are expected as "yyyy-MM-dd HH:mm:ss" and are read in the device's
            // default time zone.
            SimpleDateFormat perfectTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat destinationSimpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date date;
                date = perfectTimeFormat.parse(chatUserListItem.getChat_user_last_interacted_time());
                Calendar c3 = Calendar.getInstance();
                c3.setTime(date);
                if (c1.get(java.util.Calendar.YEAR) == c3.get(Calendar.YEAR) &&
                        c1.get(java.util.Calendar.DAY_OF_YEAR) == c3.get(Calendar.DAY_OF_YEAR)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                    // Characters 11 to 16 are the HH:mm part. For example, "14:05" is reparsed and
                    // then formatted with "hh:mm a" as "02:05 PM".
                    String time = chatUserListItem.getChat_user_last_interacted_time().substring(11,16);
                    Date dateObj = sdf.parse(time);

                    Log.e("TIME-->>",""+dateObj);

                    SimpleDateFormat forTimeString = new SimpleDateFormat("hh:mm a");
                    String timeString = forTimeString.format(dateObj);

                    Log.e("TIME FORMAT-->>",timeString);

                    // Some locales render the am/pm marker as "a.m." or "p.m.", and these
                    // replacements turn it into "AM" or "PM".
                    tv_chat_user_last_interacted_time.setText(timeString.replace("a.m.","AM").replace("p.m.","PM"));
                } else if (c2.get(java.util.Calendar.YEAR) == c3.get(Calendar.YEAR) &&
                        c2.get(java.util.Calendar.DAY_OF_YEAR) == c3.get(Calendar.DAY_OF_YEAR)) {
                    tv_chat_user_last_interacted_time.setText("Yesterday");
                } else {
                    // The same string is parsed again and reformatted as day-month-year for
                    // anything older than yesterday or later than today.
                    String formatted_date = destinationSimpleDateFormat1.format(perfectTimeFormat.parse(chatUserListItem.getChat_user_last_interacted_time()));
                    tv_chat_user_last_interacted_time.setText(formatted_date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //open the profile image in full view
            iv_chat_user_profile_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    intent.putExtra("name", chatUserListItem.getChat_user_name());
                    intent.putExtra("image_url", chatUserListItem.getChat_user_profile_pic());

                    // Pairs the thumbnail with the transition name "profile" for the
                    // shared-element animation.
                    Pair<View, String> p1 = Pair.create((View)iv_chat_user_profile_pic, "profile");

                    // The cast requires the context passed to setData to be an Activity, or the
                    // click throws ClassCastException.
                    Activity activity = (Activity) context;

                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, p1);

                    context.startActivity(intent, options.toBundle());
                }
            });
        }
    }

    /**
     * Each view lookup expects its id in the row layout that was inflated for this holder.
     */
    public void init(){
        iv_chat_user_profile_pic = (ImageView) itemView.findViewById(R.id.iv_chat_user_profile_pic);
        tv_chat_user_name = (TextView) itemView.findViewById(R.id.tv_chat_user_name);
        tv_chat_user_last_interacted_time = (TextView) itemView.findViewById(R.id.tv_chat_user_last_interacted_time);
        tv_chat_user_unread_count = (TextView) itemView.findViewById(R.id.tv_chat_user_unread_count);
        tv_chat_user_last_message = (TextView) itemView.findViewById(R.id.tv_chat_user_last_message);
    }
}
