/*
 * Supplies a ViewPager with one ImageView per GalleryItem, loaded by Glide from the item's image
 * URL. The page object returned to the pager is the view itself, which is why isViewFromObject
 * compares them directly.
 */
package com.welvilor.interactive.laborate.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.structure.GalleryItem;

import java.util.ArrayList;

/**
 * One page per gallery picture.
 */
public class GalleryViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<GalleryItem> list_gallery;

    public GalleryViewPagerAdapter(Context context, ArrayList<GalleryItem> list_gallery) {
        this.context = context;
        this.list_gallery = list_gallery;
    }

    @Override
    public int getCount() {
        return list_gallery.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is created each time a page is instantiated; destroyItem drops it, so
        // nothing is recycled.
        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .load(list_gallery.get(position).getImg())
                .fitCenter()
                .placeholder(R.drawable.social_default)
                .error(R.drawable.social_default)
                .into(imageView);
        // The view must be added to the container before it is returned, or the page would stay
        // blank.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
