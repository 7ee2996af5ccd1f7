/*
 * Binds an AttendeesItem to an attendee row: name, designation and company text, a profile image
 * loaded by Glide, and a chat icon. The constructor keeps the hosting Activity, which the photo
 * click needs for its shared-element transition, and looks up the views once. Each setData call
 * rebinds the text and reads the signed-in role and the event chat setting from SessionManager to
 * decide whether the chat icon shows. It also attaches click listeners that open the chat page or
 * the full-size photo for that item.
 */
package com.welvilor.interactive.laborate.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.AttendeesItem;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

public class AttendeesHolder extends RecyclerViewHolder{
    TextView tv_fname,tv_lname,tv_designation,tv_company;
    ImageView iv_chat,iv_user;
    View view;
    SessionManager session;
    Activity activity;
    public static ImageLoader imageLoader;


    public AttendeesHolder(View itemView, Activity act)
    {
        super(itemView);
        view=itemView;
       activity=act;
        init();
    }

    public void init()
    {
        tv_fname=(TextView)view.findViewById(R.id.tv_fname);
        tv_lname=(TextView)view.findViewById(R.id.tv_lname);
        tv_designation=(TextView)view.findViewById(R.id.tv_designation);
        tv_company=(TextView)view.findViewById(R.id.tv_company);
        iv_chat=(ImageView) view.findViewById(R.id.iv_chat);
        // The chat icon starts hidden; setData shows it only for a speaker when the event chat is
        // enabled.
        iv_chat.setVisibility(View.GONE);
        iv_user= (ImageView)view.findViewById(R.id.user_image);
    }

    @Override
    protected void setData(final Context context, final Object itemObject) {
        super.setData(context, itemObject);
       imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        if (itemObject instanceof AttendeesItem)
        {
            tv_fname.setText(((AttendeesItem) itemObject).getFname());
            tv_lname.setText(((AttendeesItem) itemObject).getLname());

            // A comma follows the designation only when both designation and company are
            // non-empty, e.g. "Designer" and "Studio" become "Designer," and "Studio"; otherwise
            // each field is shown as it is, possibly empty.
            if(((AttendeesItem) itemObject).getDesignation().length()>0 && ((AttendeesItem) itemObject).getCompany().length()>0)
            {
                tv_designation.setText(((AttendeesItem) itemObject).getDesignation() +",");
                tv_company.setText(((AttendeesItem) itemObject).getCompany());
            }
            else
            {
                tv_designation.setText(((AttendeesItem) itemObject).getDesignation());
                tv_company.setText(((AttendeesItem) itemObject).getCompany());
            }

            // Glide shows the default user image while loading and on error, and dontAnimate turns
            // off its crossfade so the image appears at once.
            Glide.with(context).load(((AttendeesItem) itemObject).getProfile_pic())
                    .placeholder(R.mipmap.ic_user_default_image)
                    .error(R.mipmap.ic_user_default_image)
                    .dontAnimate()
                    .into(iv_user);

            // Role and chat values come from the stored session details; both must be non-null,
            // because equalsIgnoreCase is called on them below.
            session = new SessionManager(context);
            String role = session.getDetails().get("role");
            Log.e("role",role);
            Log.e("chat",session.getEventChat().get("chat"));
            // Non-speakers always get the icon hidden; for speakers it is made visible only when
            // the chat setting equals "enable", ignoring case.
            if(role.equalsIgnoreCase("speaker"))
            {
                if(session.getEventChat().get("chat").equalsIgnoreCase("enable"))
                {
                    iv_chat.setVisibility(View.VISIBLE);
                }
            }
            else {
                iv_chat.setVisibility(View.GONE);
            }

            // Listeners are re-created on each bind so they capture the current item; the chat
            // page receives the item's id as friendId and the full name as userName.
            iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ChatPageActivity.class);
                    i.putExtra("friendId",((AttendeesItem) itemObject).getId());
                    i.putExtra("userName",((AttendeesItem) itemObject).getFname() +" "+ ((AttendeesItem) itemObject).getLname());
                    context.startActivity(i);
                }
            });

            // Opens the photo viewer with the name and image URL, animating iv_user as the shared
            // element "profile"; this uses the Activity passed to the constructor, not the bind
            // context.
            iv_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ImageViewActivity.class);
                    i.putExtra("name",((AttendeesItem) itemObject).getFname() +" "+ ((AttendeesItem) itemObject).getLname());
                    i.putExtra("image_url",((AttendeesItem) itemObject).getProfile_pic());
                    Pair<View, String> p1 = Pair.create((View) iv_user, "profile");
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(activity, p1);
                    context.startActivity(i,options.toBundle());
                }
            });
        }
    }
}
