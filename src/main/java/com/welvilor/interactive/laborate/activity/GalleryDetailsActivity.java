/*
 * Opens a swipeable pager over the gallery list passed in the Intent and shows the tapped picture
 * first.
 */
package com.welvilor.interactive.laborate.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.adapter.GalleryViewPagerAdapter;
import com.welvilor.interactive.laborate.structure.GalleryItem;

import java.util.ArrayList;

/**
 * The gallery's pictures one at a time, starting from the one tapped.
 */
public class GalleryDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_details);
        // The caller must put the list under "arraylist" as a Serializable ArrayList. A missing
        // "position" extra opens the first picture.
        ArrayList<GalleryItem> list_gallery = (ArrayList<GalleryItem>) getIntent().getSerializableExtra("arraylist");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_gallery);
        viewPager.setAdapter(new GalleryViewPagerAdapter(this, list_gallery));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
