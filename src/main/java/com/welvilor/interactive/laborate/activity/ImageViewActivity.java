/*
 * Shows one image, loaded from the launching intent's "image_url" extra, under a title taken from
 * its "name" extra; the toolbar's home button closes the screen and runs any shared-element return
 * transition.
 */
package com.welvilor.interactive.laborate.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;

/**
 * Shows a person's picture full size, with their name as the title.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar before the next line, which
        // configures that bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("name"));
        // While the picture loads, and if loading fails, the default user image is shown;
        // fitCenter scales the picture to fit inside the view.
        Glide.with(this)
                .load(getIntent().getStringExtra("image_url"))
                .fitCenter()
                .placeholder(R.mipmap.ic_user_default_image)
                .error(R.mipmap.ic_user_default_image)
                .into((ImageView) findViewById(R.id.iv_image));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
