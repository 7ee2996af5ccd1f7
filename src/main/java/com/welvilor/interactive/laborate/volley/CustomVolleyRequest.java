/*
 * Keeps one Volley ImageLoader for the process, created on the first getInstance call and shared
 * after that, with a bitmap cache held in memory only.
 */
package com.welvilor.interactive.laborate.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The image loader that list rows load their pictures with, over its own request queue and a
 * small memory cache.
 */
public class CustomVolleyRequest {

    private static CustomVolleyRequest customVolleyRequest;
    private ImageLoader imageLoader;

    private CustomVolleyRequest(Context context) {
        // The application context keeps the singleton from holding on to the activity that created
        // it.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
            // LruCache counts entries here, so it holds up to 20 bitmaps whatever their size and
            // drops the least recently used one first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null)
            customVolleyRequest = new CustomVolleyRequest(context);
        return customVolleyRequest;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
