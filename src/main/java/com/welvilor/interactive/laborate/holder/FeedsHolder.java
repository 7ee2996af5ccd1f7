/*
 * Binds one social feed post to a RecyclerView row and wires the row's actions: comment, like,
 * share, opening either picture, and deleting the user's own post. setData fills the views from a
 * FeedsItem, cancels the picture requests of the previously bound item, and installs click
 * listeners that read the holder's current fields. Liking and deleting send POST parameters built
 * from the session's auth token and user id through ApiCalling, and their replies update the item,
 * the like label or the adapter. Deleting uses the adapter position saved when the dots menu
 * opens, so onClick runs before selectOption and deleteFeed.
 */
package com.welvilor.interactive.laborate.holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.activity.ZoomActivity;
import com.welvilor.interactive.laborate.dialog.CommentDialog;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.FeedsItem;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the row's views plus state shared by setData and the click handlers; context, feedsItem
 * and feed_id are only set when the bound object is a FeedsItem.
 */
public class FeedsHolder extends RecyclerViewHolder implements View.OnClickListener {


    TextView tv_user_name, tv_dates, tv_title, tv_likes, tv_comment, tv_share;
    ImageView iv_feeds_img, iv_user_pic, iv_feed_dots;
    FrameLayout layout1;
    Context context;
    /**
     * Shared by every FeedsHolder instance; each setData reassigns it from
     * CustomVolleyRequest.getInstance(context) before requesting pictures.
     */
    public static ImageLoader imageLoader;
    /**
     * This holder's picture requests, cancelled when it is bound to another item.
     */
    ImageLoader.ImageContainer feeds_img_request, user_pic_request;
    /**
     * Label of the like button, switched between R.string.liked and R.string.like whenever the
     * like state is drawn.
     */
    String str_like = "";
    String feed_id, token, logged_in_user_id, event_id;
    /**
     * Parsed from the item at bind time and overwritten with the server's likes_count after a like
     * reply.
     */
    int like_count = 0;
    ApiCalling apiCall;
    SessionManager session;
    FeedsItem feedsItem;
    Utility utility;
    /**
     * Adapter position captured when the dots menu opens; deleteFeed removes the row at this
     * index.
     */
    int position = 0;
    RecyclerViewAdapter adapter_feeds;
    View view;

    /**
     * The view is stored before init because init looks up every child through it.
     */
    public FeedsHolder(View itemView, RecyclerViewAdapter adapter_feeds) {
        super(itemView);
        this.view = itemView;
        this.adapter_feeds = adapter_feeds;
        init();
    }

    /**
     * Child views are found once per holder; only the dots listener is set here, since it does not
     * depend on the bound item, while the other listeners are set on each bind.
     */
    public void init() {
        utility = new Utility();
        tv_user_name = (TextView) view.findViewById(R.id.tv_username);
        tv_dates = (TextView) view.findViewById(R.id.tv_date);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_likes = (TextView) view.findViewById(R.id.tv_likes);
        tv_comment = (TextView) view.findViewById(R.id.tv_comments);
        iv_feeds_img = (ImageView) view.findViewById(R.id.iv_feeds_img);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        iv_user_pic = (ImageView) view.findViewById(R.id.iv_user_pic);
        iv_feed_dots = (ImageView) view.findViewById(R.id.iv_feed_dots);
        layout1 = (FrameLayout) view.findViewById(R.id.layout1);
        iv_feed_dots.setOnClickListener(this);


    }


    @Override
    protected void setData(final Context context, final Object itemObject) {
        super.setData(context, itemObject);
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // Any other object skips all view filling, so the row keeps whatever the previous bind
        // left.
        if (itemObject instanceof FeedsItem) {
            this.context = context;
            feedsItem = (FeedsItem) itemObject;
            // Counts arrive as strings; Integer.parseInt throws NumberFormatException unless each
            // one is a decimal integer.
            like_count = Integer.parseInt(feedsItem.getLikes_count());
            int comment_count = Integer.parseInt(feedsItem.getComments_count());
            boolean hasLiked = feedsItem.getHasLike();
            boolean isMyFeed = feedsItem.isMyFeed();
            feed_id = feedsItem.getId();
            String feed_image = feedsItem.getImg();
            tv_user_name.setText(feedsItem.getUsername());
            tv_dates.setText(feedsItem.getDate());
            tv_title.setText(feedsItem.getTitle());
            // The dots menu, whose only action is delete, appears only on the user's own posts.
            iv_feed_dots.setVisibility(isMyFeed ? View.VISIBLE : View.GONE);
            // An empty picture string hides the whole picture frame, for example for a text-only
            // post.
            layout1.setVisibility((feed_image.equals("")) ? View.GONE : View.VISIBLE);
            // Liked posts get the orange icon and the liked label, others the black icon and the
            // like label; the count is passed along to be drawn with the label.
            if (hasLiked) {
                str_like = context.getResources().getString(R.string.liked);
                utility.setSelectedTextviewDrawable(context, tv_likes, R.mipmap.ic_like_icon_orange, str_like, like_count);
            } else {
                str_like = context.getResources().getString(R.string.like);
                utility.setSelectedTextviewDrawable(context, tv_likes, R.mipmap.ic_like_icon_black, str_like, like_count);
            }
            // For example a count of 0 shows "Comment", 1 shows "Comment (1)", and 5 shows
            // "Comments (5)".
            if (comment_count > 0) {
                if (comment_count == 1)
                    tv_comment.setText("Comment" + " (" + feedsItem.getComments_count() + ")");
                else
                    tv_comment.setText("Comments" + " (" + feedsItem.getComments_count() + ")");
            } else
                tv_comment.setText("Comment");
            // The default drawable serves as both the placeholder and the error image. The requests
            // of the item shown before are cancelled, so a late picture can't land on this row.
            if (feeds_img_request != null) feeds_img_request.cancelRequest();
            if (user_pic_request != null) user_pic_request.cancelRequest();
            // The returned containers are kept so the next bind can cancel them.
            feeds_img_request = imageLoader.get(((FeedsItem) itemObject).getImg(), ImageLoader.getImageListener(iv_feeds_img, R.drawable.social_default, R.drawable.social_default));
            user_pic_request = imageLoader.get(((FeedsItem) itemObject).getProfile_img(), ImageLoader.getImageListener(iv_user_pic, R.mipmap.ic_user_default_image, R.mipmap.ic_user_default_image));

            // Listeners are replaced on every bind so they act on the currently bound post; the
            // dialog also gets the adapter.
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDialog commentDialog = new CommentDialog(context, feed_id, feedsItem, adapter_feeds);
                    commentDialog.show();
                }
            });


            tv_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view is passed on so the reply's snackbars attach to it.
                    insertLike(view);
                }
            });
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picture currently shown in the row, not a fresh download, is written to
                    // a file for sharing.
                    Uri bmpUri = getLocalBitmapUri(iv_feeds_img);
                    Log.d("bmpUri", "" + bmpUri);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, ((FeedsItem) itemObject).getTitle());
                    share.putExtra(Intent.EXTRA_SUBJECT, "Social on Laborate.");
                    if (((FeedsItem) itemObject).getImg().equalsIgnoreCase("")) {
                        share.setType("text/plain");
                    } else {
                        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        share.setType("image/*");
                    }
                    context.startActivity(Intent.createChooser(share, "Share Post!"));


                }
            });
        }

        // Opens ImageViewActivity with the poster's name and picture URL; the shared element name
        // "profile" links this view to the target's view for the transition, and the cast requires
        // context to be an Activity.
        iv_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("name", ((FeedsItem) itemObject).getUsername());
                intent.putExtra("image_url", ((FeedsItem) itemObject).getProfile_img());
                Pair<View, String> pairs = Pair.create((View) iv_user_pic, "profile");
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pairs);
                context.startActivity(intent, optionsCompat.toBundle());


            }
        });
        // Opens ZoomActivity for the post picture, using the same "profile" transition name and
        // the same Activity cast.
        iv_feeds_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomActivity.class);
                intent.putExtra("image_url", feedsItem.getImg());
                Pair<View, String> pairs = Pair.create((View) iv_feeds_img, "profile");
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pairs);
                context.startActivity(intent, optionsCompat.toBundle());

            }
        });

    }

    /**
     * Returns null when the drawable is not a BitmapDrawable, or when writing fails, since the
     * IOException is caught and bmpUri stays null. Each share writes a new file named from the
     * current time in milliseconds, and nothing here deletes them.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Uri bmpUri = null;
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "share_image_" + System.currentTimeMillis() + ".png");
            // The return value of mkdirs is ignored; if the directory still does not exist,
            // FileOutputStream throws and the catch returns null.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Session values are read again on each tap, so they reflect the current login and event; the
     * server decides whether the tap adds or removes the like.
     */
    private void insertLike(final View view) {
        apiCall = new ApiCalling(context);
        session = new SessionManager(context);
        token = session.getDetails().get("authToken");
        logged_in_user_id = session.getDetails().get("id");
        event_id = session.getEventId().get("event_id");
        String feed_id = feedsItem.getId();
        // The tapped item, which the reply updates even if this holder is bound to another by then.
        final FeedsItem tapped_item = feedsItem;
        Map<String, String> params = new HashMap<>();
        params.put("userId", logged_in_user_id);
        params.put("feedId", feed_id);
        params.put("eventId", event_id);
        apiCall.apiCall(context, Url.INSERT_LIKES, Request.Method.POST, false, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                com.welvilor.interactive.laborate.utility.Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String message = jsonObject.getString("msg");
                    String error_type = jsonObject.getString("errorType");
                    // getString throws JSONException when a key is absent; the catch below then
                    // leaves the label, the count and the item unchanged.
                    String likes_count = jsonObject.getString("likes_count");
                    like_count = Integer.parseInt(likes_count);
                    if (error_type.equalsIgnoreCase("Success")) {
                        // Stored in the item too, so a rebind shows the new count and flag.
                        tapped_item.setLikes_count(likes_count);

                        // The server's msg tells which way the toggle went; any other message
                        // leaves the label and the flag as they are.
                        if (message.equals("disliked")) {
                            tapped_item.setHasLike(false);
                            str_like = context.getResources().getString(R.string.like);
                            utility.setSelectedTextviewDrawable(context, tv_likes, R.mipmap.ic_like_icon_black, str_like, like_count);
                            Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.blink);
                            tv_likes.startAnimation(animation1);
                        } else if (message.equals("liked")) {
                            tapped_item.setHasLike(true);
                            str_like = context.getResources().getString(R.string.liked);
                            utility.setSelectedTextviewDrawable(context, tv_likes, R.mipmap.ic_like_icon_orange, str_like, like_count);
                            Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.blink);
                            tv_likes.startAnimation(animation1);
                        }

                    } else if (error_type.equalsIgnoreCase("Danger")) {
                        // A Danger reply shows the server's msg; any other errorType is silently
                        // ignored.
                        Snackbar.showSnackbar(view, message);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // Network or HTTP failures only show an error snackbar; the like state stays as it
                // was.
                Snackbar.showErrorSnackbar(view, error);

            }
        });
    }

    /**
     * Only the dots view uses this listener, so the switch handles just that id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_feed_dots:
                position = getAdapterPosition();
                // The single option "Delete" sits at index 0, which selectOption maps to its case
                // 0.
                final CharSequence[] items = {"Delete"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Select The Action");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        selectOption(item);
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Delete goes through a confirmation dialog; the dialog's done button is relabelled and only
     * that button triggers the request.
     */
    private void selectOption(int selectedOption) {
        switch (selectedOption) {
            case 0:
                final DialogMessage dialogMessage = new DialogMessage(context, "Are you sure you want to delete this feed?");
                dialogMessage.bt_done.setText("Delete");
                dialogMessage.show();
                dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteFeed(dialogMessage);
                    }
                });
                break;
        }
    }

    /**
     * On a Success reply the row at the saved position is removed and the dialog closed; any other
     * errorType shows msg in a toast and leaves the dialog open for another try.
     */
    private void deleteFeed(final DialogMessage dialogMessage) {
        apiCall = new ApiCalling(context);
        session = new SessionManager(context);
        token = session.getDetails().get("authToken");
        logged_in_user_id = session.getDetails().get("id");
        String feed_id = feedsItem.getId();
        Map<String, String> params = new HashMap<>();
        params.put("userId", logged_in_user_id);
        params.put("feedId", feed_id);
        apiCall.apiCall(context, Url.DELETE_FEEDS, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                com.welvilor.interactive.laborate.utility.Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String message = jsonObject.getString("msg");
                    String error_type = jsonObject.getString("errorType");
                    if (error_type.equalsIgnoreCase("Success")) {
                        adapter_feeds.deleteItem(position);
                        dialogMessage.dismiss();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // A failed request only shows an error toast; the dialog stays open.
                Utility.showErrorToast(context, error);

            }
        });
    }

}
