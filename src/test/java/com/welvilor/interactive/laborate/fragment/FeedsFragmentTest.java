/*
 * Tests the feeds screen opened from the home tile: paging of posts, opening a post's picture and
 * its author's photo, toggling a like, deleting only one's own post, commenting, and posting anew,
 * which reloads the list from the top. setUp leaves the activity and its list in fields that every
 * test reuses, and count polls the adapter size. One test binds FeedsHolder rows by hand against a
 * fresh image loader to show that a row rebound before its old picture arrives keeps the newer
 * picture.
 */
package com.welvilor.interactive.laborate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.AddFeedActivity;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.activity.ZoomActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.FeedsHolder;
import com.welvilor.interactive.laborate.structure.FeedsItem;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedsFragmentTest {

    /**
     * The home activity with the feeds screen already open, built fresh before every test.
     */
    private SingleEventActivity home;
    private RecyclerView feeds;

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
        home = Screens.home("Laborate Summit 2027");
        home.findViewById(R.id.ll_feeds).performClick();
        // Waiting for the newest post's text makes sure the first page is bound before any test
        // reads rv_feeds.
        Screens.waitFor(home, "See you all in March");
        feeds = (RecyclerView) home.findViewById(R.id.rv_feeds);
    }

    private void count(final int rows) {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feeds.getAdapter().getItemCount() == rows;
            }
        });
    }

    @Test
    public void pagesOfPostsWhosePicturesOpen() {
        assertEquals("Feeds", home.getTitle().toString());
        // The first page holds 5 posts; scrolling to position 4, its last row, loads the next
        // page, so the total becomes 7.
        feeds.scrollToPosition(4);
        count(7);
        feeds.scrollToPosition(6);
        Screens.row(feeds, 6, "Welcome to Laborate Summit 2027!");

        // Row 0 is the logged-in user's own post; its image must open the zoom screen with the
        // picture URL, and its author photo the image viewer titled with the author's name.
        View own = Screens.row(feeds, 0, "See you all in March");
        own.findViewById(R.id.iv_feeds_img).performClick();
        assertTrue(Screens.next(home, ZoomActivity.class).getIntent().getStringExtra("image_url").endsWith("/files/map.png"));
        own.findViewById(R.id.iv_user_pic).performClick();
        assertEquals("Anna Berg", Screens.next(home, ImageViewActivity.class).getTitle().toString());
    }

    @Test
    public void aLikeTogglesAndOnlyOnesOwnPostIsDeleted() {
        // The like label carries the count, so the toggle is checked by text: 1 becomes Liked (2)
        // and then back to Like (1).
        TextView likes = (TextView) Screens.row(feeds, 0, "See you all in March").findViewById(R.id.tv_likes);
        assertEquals("Like (1)", likes.getText().toString());
        likes.performClick();
        Screens.row(feeds, 0, "Liked (2)");
        // notifyDataSetChanged forces a rebind from the adapter's items, so the label must come
        // from stored state and not only from the clicked view.
        feeds.getAdapter().notifyDataSetChanged();
        // The tapped row's own label, re-found since the row may be rebound
        Screens.row(feeds, 0, "Liked (2)").findViewById(R.id.tv_likes).performClick();
        Screens.row(feeds, 0, "Like (1)");
        feeds.getAdapter().notifyDataSetChanged();
        Screens.row(feeds, 0, "Like (1)");

        // The actions menu is GONE on another user's post in row 1 and clickable on one's own in
        // row 0.
        assertEquals(View.GONE, Screens.row(feeds, 1, "First time at the summit!").findViewById(R.id.iv_feed_dots).getVisibility());
        Screens.row(feeds, 0, "See you all in March").findViewById(R.id.iv_feed_dots).performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the actions list is delete; confirming with bt_done removes the post, so row 0
        // becomes the next post.
        actions.getListView().performItemClick(null, 0, 0);
        assertEquals("Are you sure you want to delete this feed?", Screens.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_done).performClick();
        Screens.row(feeds, 0, "First time at the summit!");
        assertNull(Screens.find(feeds, "See you all in March"));
    }

    /**
     * A bare post for hand binding: one URL for both picture and author photo, and counts given as
     * the string 0.
     */
    private static FeedsItem post(String img) {
        FeedsItem post = new FeedsItem();
        post.setImg(img);
        post.setProfile_img(img);
        post.setLikes_count("0");
        post.setComments_count("0");
        return post;
    }

    @Test
    public void aRowReboundBeforeItsPictureCameKeepsItsNewPicture() throws Exception {
        // A new loader: the kept one still waits on a hand-out that an earlier test's looper dropped
        Field loader = CustomVolleyRequest.class.getDeclaredField("customVolleyRequest");
        loader.setAccessible(true);
        // Setting the static loader field to null by reflection makes the next use build a new
        // loader.
        loader.set(null, null);
        String files = ApiServer.start().replace("api/", "files/");
        final String now = files + "photo-red.png?now";
        // An adapter over two hand-made posts, with null for its last two arguments, feeds two
        // FeedsHolder rows inflated from row_feeds but never attached to the list.
        RecyclerViewAdapter posts = new RecyclerViewAdapter(home, Arrays.asList(post(files + "map.png?late"), post(now)), null, null);
        RecyclerViewHolder row = new FeedsHolder(LayoutInflater.from(home).inflate(R.layout.row_feeds, feeds, false), posts);
        RecyclerViewHolder other = new FeedsHolder(LayoutInflater.from(home).inflate(R.layout.row_feeds, feeds, false), posts);
        posts.onBindViewHolder(row, 1);
        // Binding row to post 1 and waiting until its picture is cached lets the later rebind to
        // post 1 be served at once.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FeedsHolder.imageLoader.isCached(now, 0, 0);
            }
        });
        // Both rows ask for the late picture, then the first is rebound to the cached one at once
        posts.onBindViewHolder(row, 0);
        posts.onBindViewHolder(other, 0);
        posts.onBindViewHolder(row, 1);
        // shown holds what the cache gave row after its final rebind; waiting is the placeholder
        // other shows while the late picture is still out.
        ImageView shown = (ImageView) row.itemView.findViewById(R.id.iv_feeds_img);
        final ImageView late = (ImageView) other.itemView.findViewById(R.id.iv_feeds_img);
        Drawable picture = shown.getDrawable();
        final Drawable waiting = late.getDrawable();
        // Advancing the main looper 100 ms on each poll releases the loader's delayed hand-out; a
        // new drawable in other means the late picture was delivered.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the loader hands out its pictures 100 ms after they came
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return late.getDrawable() != waiting;
            }
        });
        // row must still hold the very same drawable, so the late picture from its earlier request
        // was not applied to it.
        assertSame(picture, shown.getDrawable());
    }

    @Test
    public void aCommentIsAddedAndCountedOnThePost() {
        // Row 4 has one comment; its label opens a comments dialog that lists it.
        Screens.row(feeds, 4, "Anyone up for a morning run?").findViewById(R.id.tv_comments).performClick();
        final android.app.Dialog comments = ShadowDialog.getLatestDialog();
        Screens.waitFor(home, "Comment (1)");
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.find(comments.getWindow().getDecorView(), "Count me in") != null;
            }
        });

        comments.findViewById(R.id.iv_send).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.find(comments.getWindow().getDecorView(), "Please enter comment") != null;
            }
        });

        ((EditText) comments.findViewById(R.id.et_comments)).setText("I will bring coffee");
        comments.findViewById(R.id.iv_send).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.find(comments.getWindow().getDecorView(), "I will bring coffee") != null;
            }
        });
        // Closing the dialog updates the post's label from Comment (1) to the plural Comments (2).
        comments.findViewById(R.id.iv_close).performClick();
        Screens.waitFor(home, "Comments (2)");
    }

    @Test
    public void aNewPostComesBackToTheTopOfTheList() {
        feeds.scrollToPosition(4);
        count(7);
        // The fab starts AddFeedActivity for a result; the test builds that activity from the same
        // intent and hands its result back to home by hand.
        home.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        final AddFeedActivity add = Screens.open(AddFeedActivity.class, request.intent);
        add.findViewById(R.id.bt_post).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_feed)).setText("Coffee at 8 & talks at 9");
        add.findViewById(R.id.bt_post).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        // Delivering the result makes the feeds screen reload: the new post shows in the first
        // child and the list drops back to one page of 5.
        shadowOf(home).receiveResult(request.intent, shadowOf(add).getResultCode(), result);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.find(feeds.getChildAt(0), "Coffee at 8 & talks at 9") != null;
            }
        });
        count(5);
        // Paging starts again after the reload
        feeds.scrollToPosition(4);
        // The feed now totals 8 with the new post, so the second page adds 3.
        count(8);
    }

    @Test
    public void aScrollWhileTheListReloadsAfterAPostIsNoCrash() {
        // An OK result with an empty intent still triggers the reload; a long scroll while it runs
        // must not crash and must end on the first page of 5 with the newest post on top.
        home.findViewById(R.id.fab).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        feeds.scrollBy(0, 3000);
        count(5);
        Screens.row(feeds, 0, "See you all in March");
    }
}
