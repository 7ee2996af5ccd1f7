/*
 * Shows one image full screen for zooming. The "image_url" extra is loaded by Glide into a
 * TouchImageView with max zoom 4 and the blackBackground color, and that view is the whole layout.
 */
package com.welvilor.interactive.laborate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.utility.TouchImageView;

public class ZoomActivity extends Activity {
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null)
            url = getIntent().getExtras().getString("image_url");
        TouchImageView img = new TouchImageView(this);
        img.setMaxZoom(4f);
        img.setBackgroundColor(getResources().getColor(R.color.blackBackground));

        // fitCenter scales the whole image to fit the view; social_default appears while loading
        // and after a failed load.
        Glide.with(this).load(url)

                .placeholder(R.drawable.social_default)
                .error(R.drawable.social_default)
                .fitCenter()
                .dontAnimate()

                .into(img);

        setContentView(img);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are shown on this screen
        return true;
    }
}
