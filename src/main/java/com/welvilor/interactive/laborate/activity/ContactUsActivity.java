/*
 * Shows a contact screen with a toolbar whose up arrow leads to the parent activity.
 */
package com.welvilor.interactive.laborate.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welvilor.interactive.laborate.R;

public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        init();
    }

    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Contact Us");
        setSupportActionBar(toolbar);
        // The up arrow's click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                // Goes to the parent activity declared for this screen and finishes this one,
                // instead of just popping back like finish().
                NavUtils.navigateUpFromSameTask(this);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
