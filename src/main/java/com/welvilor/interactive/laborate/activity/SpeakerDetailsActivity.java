/*
 * Shows one speaker's profile, picked from an attendee list that the caller passes in the intent
 * as "arraylist" with an index "position". init reads both extras and fills the name, designation,
 * company, about text and profile picture from that one entry. The session's chat setting is read
 * in init and in onCreateOptionsMenu, so the chat icon and the chat menu item are shown or hidden
 * together. Tapping the icon opens a chat with this speaker; the menu opens the chat user list or
 * SingleEventActivity.
 */
package com.welvilor.interactive.laborate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.structure.AttendeesItem;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import java.util.ArrayList;

public class SpeakerDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    public static ImageLoader imageLoader;
    /**
     * The intent's "arraylist" extra replaces this in init; every later read is
     * list_speakers.get(position), so position must be a valid index into it.
     */
    ArrayList<AttendeesItem> list_speakers = new ArrayList<>();
    int position;
    SessionManager session;
    //UI
    ImageView iv_speaker_img, iv_speaker_chat;
    TextView tv_speaker_name, tv_speaker_designation, tv_about, tv_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        init();
    }

    private void init() {
        session = new SessionManager(this);
        if (getIntent() != null) {
            // The caller must put a Serializable ArrayList of AttendeesItem under "arraylist" and
            // an int under "position"; the int cast unboxes whatever get returns.
            list_speakers = (ArrayList<AttendeesItem>) getIntent().getSerializableExtra("arraylist");
            position = (int) getIntent().getExtras().get("position");
        }
        imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
        iv_speaker_img = (ImageView) findViewById(R.id.iv_speaker);
        iv_speaker_chat = (ImageView) findViewById(R.id.iv_speaker_chat);
        tv_speaker_name = (TextView) findViewById(R.id.tv_speaker_name);
        tv_speaker_designation = (TextView) findViewById(R.id.tv_speaker_designation);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_company = (TextView) findViewById(R.id.tv_speaker_company);
        // The chat flag is compared with "enable" ignoring case, so "Enable" also shows the icon;
        // INVISIBLE hides it but keeps its layout space.
        if (session.getEventChat().get("chat").equalsIgnoreCase("enable")) {
            iv_speaker_chat.setVisibility(View.VISIBLE);
        } else {
            iv_speaker_chat.setVisibility(View.INVISIBLE);
        }

        // First and last name are joined with one space, for example "Ana" and "Ruiz" give "Ana
        // Ruiz"; onClick sends the same string as userName.
        tv_speaker_name.setText(list_speakers.get(position).getFname() + " " + list_speakers.get(position).getLname());
        tv_speaker_designation.setText(list_speakers.get(position).getDesignation());
        tv_company.setText(list_speakers.get(position).getCompany());
        tv_about.setText(list_speakers.get(position).getAbout());
        iv_speaker_chat.setOnClickListener(this);

        // Glide shows social_default while the picture loads and again if loading fails;
        // dontAnimate turns off the fade-in.
        Glide.with(this).load(list_speakers.get(position).getProfile_pic())

                .placeholder(R.drawable.social_default)
                .error(R.drawable.social_default)
                .dontAnimate()

                .into(iv_speaker_img);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item1 = menu.findItem(R.id.action_chat);
        // Same test as in init, so the action-bar chat item agrees with the chat icon on the page.
        if (session.getEventChat().get("chat").equalsIgnoreCase("enable")) {
            item1.setVisible(true);
        } else {
            item1.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes this screen, reversing an activity transition if one was
                // used to open it.
                supportFinishAfterTransition();
                break;
            case R.id.action_chat:
                Intent intent = new Intent(SpeakerDetailsActivity.this, ChatUserListActivity.class);
                startActivity(intent);
                break;
            case R.id.action_message:
                // The "page" extra tells SingleEventActivity that the request came from the
                // speaker screen.
                Intent intent_message = new Intent(SpeakerDetailsActivity.this, SingleEventActivity.class);
                intent_message.putExtra("page", "speaker");
                startActivity(intent_message);
                break;
        }
        // The handled cases fall through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speaker_chat:
                Intent intent = new Intent(SpeakerDetailsActivity.this, ChatPageActivity.class);
                // The speaker's id goes as friendId, which ChatPageActivity receives as the other
                // party of the conversation.
                intent.putExtra("friendId", list_speakers.get(position).getId());
                intent.putExtra("userName", list_speakers.get(position).getFname() + " " + list_speakers.get(position).getLname());
                startActivity(intent);
                break;
        }

    }
}
