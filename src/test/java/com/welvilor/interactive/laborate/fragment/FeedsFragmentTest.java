package com.welvilor.interactive.laborate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.AddFeedActivity;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.activity.ZoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedsFragmentTest {

    private SingleEventActivity home;
    private RecyclerView feeds;

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
        home = Screens.home("Laborate Summit 2027");
        home.findViewById(R.id.ll_feeds).performClick();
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
        feeds.scrollToPosition(4);
        count(7);
        feeds.scrollToPosition(6);
        Screens.row(feeds, 6, "Welcome to Laborate Summit 2027!");

        View own = Screens.row(feeds, 0, "See you all in March");
        own.findViewById(R.id.iv_feeds_img).performClick();
        assertTrue(Screens.next(home, ZoomActivity.class).getIntent().getStringExtra("image_url").endsWith("/files/map.png"));
        own.findViewById(R.id.iv_user_pic).performClick();
        assertEquals("Anna Berg", Screens.next(home, ImageViewActivity.class).getTitle().toString());
    }

    @Test
    public void aLikeTogglesAndOnlyOnesOwnPostIsDeleted() {
        TextView likes = (TextView) Screens.row(feeds, 0, "See you all in March").findViewById(R.id.tv_likes);
        assertEquals("Like (1)", likes.getText().toString());
        likes.performClick();
        // The tapped row's own label, re-found since the row may be rebound
        Screens.row(feeds, 0, "Liked (2)").findViewById(R.id.tv_likes).performClick();
        Screens.row(feeds, 0, "Like (1)");

        assertEquals(View.GONE, Screens.row(feeds, 1, "First time at the summit!").findViewById(R.id.iv_feed_dots).getVisibility());
        Screens.row(feeds, 0, "See you all in March").findViewById(R.id.iv_feed_dots).performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        actions.getListView().performItemClick(null, 0, 0);
        assertEquals("Are you sure you want to delete this feed?", Screens.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_done).performClick();
        Screens.row(feeds, 0, "First time at the summit!");
        assertNull(Screens.find(feeds, "See you all in March"));
    }

    @Test
    public void aCommentIsAddedAndCountedOnThePost() {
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
        comments.findViewById(R.id.iv_close).performClick();
        Screens.waitFor(home, "Comments (2)");
    }

    @Test
    public void aNewPostComesBackToTheTopOfTheList() {
        feeds.scrollToPosition(4);
        count(7);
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
        count(8);
    }

    @Test
    public void aScrollWhileTheListReloadsAfterAPostIsNoCrash() {
        home.findViewById(R.id.fab).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        feeds.scrollBy(0, 3000);
        count(5);
        Screens.row(feeds, 0, "See you all in March");
    }
}
