/*
 * Shows one gallery picture in a RecyclerView cell with Glide and, on tap, opens
 * GalleryDetailsActivity with the whole gallery list and the tapped cell's adapter position, so
 * the detail screen can start at that picture.
 */
package com.welvilor.interactive.laborate.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.GalleryDetailsActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.GalleryItem;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import java.util.ArrayList;

public class GalleryHolder extends RecyclerViewHolder {
    ImageView iv_gallery;
    View view;
    /**
     * Static and reassigned on each bind, shared by every GalleryHolder instance.
     */
    public static ImageLoader imageLoader;
    /**
     * Handed over at construction; an ArrayList goes into the intent as a Serializable extra, so
     * every GalleryItem in it must be serializable too.
     */
    ArrayList<GalleryItem> list_gallery;

    public GalleryHolder(View itemView, ArrayList<GalleryItem> list_gallery) {
        super(itemView);
        this.view = itemView;
        this.list_gallery = list_gallery;
        init();
    }

    public void init() {
        iv_gallery = (ImageView) view.findViewById(R.id.iv_gallery);
    }

    @Override
    protected void setData(final Context context, final Object itemObject) {
        super.setData(context, itemObject);
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        if (itemObject instanceof GalleryItem) {
            // The same default drawable serves as placeholder and error image; dontAnimate shows
            // the loaded picture without a transition.
            Glide.with(context).load(((GalleryItem) itemObject).getImg()).placeholder(R.drawable.social_default).error(R.drawable.social_default).fitCenter().dontAnimate().into(iv_gallery);
            iv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //TRANSITING ACTIVITY FROM GALLERY TO GALLERY DETAILS ACTIVITY
                    Intent intent_main = new Intent(context, GalleryDetailsActivity.class);
                    intent_main.putExtra("arraylist", list_gallery);
                    // The position is read at click time, so it follows moves after binding, and
                    // it is NO_POSITION (-1) if the holder has been detached from the adapter.
                    intent_main.putExtra("position", getAdapterPosition());
                    context.startActivity(intent_main);

                }
            });
        }
    }
}
