/*
 * Shows the user's events by putting a MultiEventFragment into R.id.frame, and clears the
 * notification flag.
 */
package com.welvilor.interactive.laborate.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.fragment.MultiEventFragment;
import com.welvilor.interactive.laborate.utility.AppVersionCheck;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.Url;

/**
 * The list of the user's events.
 */
public class MultiEventActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_event);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("My Events");
        // Splash's "Event Listing" route leaves the notification flag set; this list is where
        // that notification ends.
        Constant.NOTIFICATION = false;
        // Only a fresh start adds the fragment. After a rotation the FragmentManager restores it,
        // and adding it again would stack a duplicate in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new MultiEventFragment()).commit();
            // Checked once, on the screen the user lands on
            if (isTaskRoot())
                new AppVersionCheck().checkCurrentAppVersion(this, Url.PLAY_STORE + getPackageName());
        }
    }
}
