/*
 * Binds one speaker row of a RecyclerView list: the holder looks up its views once, then setData
 * fills them from an AttendeesItem and wires three taps. The chat icon opens a chat with that
 * speaker and is shown only when the session's chat setting is "enable". The row opens the speaker
 * details screen with the whole list and this position, and the photo opens a full image view.
 * Both of these share the photo with the next screen under the transition name "profile", using
 * the activity handed to the second constructor.
 */
package com.welvilor.interactive.laborate.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.activity.SpeakerDetailsActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.AttendeesItem;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import java.util.ArrayList;

public class SpeakerHolder extends RecyclerViewHolder {
    TextView tv_fname,tv_lname,tv_company,tv_designation;
    ImageView iv_user,iv_chat;
    View view;
    /**
     * Static, so one loader is shared by every holder; each setData call replaces it with the one
     * CustomVolleyRequest gives for the binding context.
     */
    public static ImageLoader imageLoader;
    SessionManager session;
    /**
     * Full list handed over by the adapter; the row tap sends it whole to the details screen
     * together with this holder's position.
     */
    ArrayList<AttendeesItem> list_speakers;
    Activity activity;
    RelativeLayout rl_main;

    public SpeakerHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        init();
    }

    /**
     * Only this constructor sets the speaker list and the activity that the row and photo taps
     * use; the one-argument constructor leaves both null.
     */
    public SpeakerHolder(View itemView, ArrayList<AttendeesItem> list_speakers, Activity activity) {
        super(itemView);
        this.view = itemView;
        this.list_speakers=list_speakers;
        this.activity=activity;
        init();
    }

    /**
     * Looks up the child views once per holder, so each rebind only sets text, images and
     * listeners.
     */
    public void init()
    {
        tv_fname=(TextView)view.findViewById(R.id.tv_fname);
        tv_lname=(TextView)view.findViewById(R.id.tv_lname);
        tv_designation=(TextView)view.findViewById(R.id.tv_designation);
        tv_company=(TextView)view.findViewById(R.id.tv_company);
        iv_chat=(ImageView)view.findViewById(R.id.iv_chat);
        iv_user=(ImageView)view.findViewById(R.id.user_image);
        rl_main=(RelativeLayout)view.findViewById(R.id.rl_main);
    }

    @Override
    protected void setData(final Context context, final Object itemObject) {
        super.setData(context, itemObject);
        imageLoader= CustomVolleyRequest.getInstance(context).getImageLoader();
        session=new SessionManager(context);

        // Items of any other type leave the views as an earlier bind set them.
        if(itemObject instanceof AttendeesItem) {
            // Any value other than "enable" (case ignored) hides the chat icon as GONE, which also
            // frees its space in the layout.
            if(session.getEventChat().get("chat").equalsIgnoreCase("enable"))
            {
                iv_chat.setVisibility(View.VISIBLE);
            }else
            {
                iv_chat.setVisibility(View.GONE);
            }

            tv_fname.setText(((AttendeesItem) itemObject).getFname());
            tv_lname.setText(((AttendeesItem) itemObject).getLname());
            // A comma is added only when both parts are present: "Engineer" and "Labs" show as
            // "Engineer," and "Labs", while an empty company shows just "Engineer".
            if(((AttendeesItem) itemObject).getDesignation().length()>0 && ((AttendeesItem) itemObject).getCompany().length()>0) {
                tv_designation.setText(((AttendeesItem) itemObject).getDesignation() + ",");
                tv_company.setText(((AttendeesItem) itemObject).getCompany());
            }else{
                tv_designation.setText(((AttendeesItem) itemObject).getDesignation());
                tv_company.setText(((AttendeesItem) itemObject).getCompany());
            }

            // Glide shows the default user image while loading and when the load fails, and
            // dontAnimate sets the image without a fade.
            Glide.with(context)
                    .load(((AttendeesItem) itemObject).getProfile_pic())
                    .placeholder(R.mipmap.ic_user_default_image)
                    .error(R.mipmap.ic_user_default_image)
                    .dontAnimate()
                    .into(iv_user);

            // Listeners are set again on each bind so they capture the item now shown in this row.
            iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ChatPageActivity.class);
                    // The chat screen gets the speaker's id as "friendId" and the first and last
                    // names joined by one space.
                    intent.putExtra("friendId",((AttendeesItem) itemObject).getId());
                    intent.putExtra("userName",((AttendeesItem) itemObject).getFname()+" "+((AttendeesItem) itemObject).getLname());
                    context.startActivity(intent);
                }
            });

            rl_main.setOnClickListener(new View.OnClickListener() {
                // Context.startActivity with an options bundle needs API 16, hence the annotation.
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,SpeakerDetailsActivity.class);
                    // The ArrayList goes in as a Serializable extra, so its AttendeesItem elements
                    // are carried along with it.
                    intent.putExtra("arraylist",list_speakers);
                    // getAdapterPosition is read at tap time, so it gives the row's current place
                    // in the adapter rather than the place it had when bound.
                    intent.putExtra("position",getAdapterPosition());

                    // The photo is the shared element; "profile" has to match the transition name
                    // of the image on the target screen for the animation to connect.
                    Pair<View, String> p1 = Pair.create((View)iv_user, "profile");
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1);
                    context.startActivity(intent,options.toBundle());
                }
            });

            iv_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    // The image screen gets the display name and the raw profile picture URL, and
                    // reuses the "profile" transition from the photo.
                    intent.putExtra("name",((AttendeesItem) itemObject).getFname()+" "+((AttendeesItem) itemObject).getLname());
                    intent.putExtra("image_url", ((AttendeesItem) itemObject).getProfile_pic());
                    Pair<View, String> p1 = Pair.create((View)iv_user, "profile");
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1);
                    context.startActivity(intent,options.toBundle());
                }
            });
        }
    }
}
