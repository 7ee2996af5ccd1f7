/*
 * Tests the gallery of a second event: a grid of pictures whose tap opens a pager at the tapped
 * picture, and the same grid offline through the drawer. The login passes 102 where the other
 * tests pass 101, paired with that event's home title.
 */
package com.welvilor.interactive.laborate.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.GalleryDetailsActivity;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "102");
    }

    /**
     * Polls until rv_gallery exists, its adapter reports count items and at least one child is
     * laid out, so findViewHolderForAdapterPosition has a holder to return.
     */
    private RecyclerView grid(final SingleEventActivity home, final int count) {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_gallery);
                return rv != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0;
            }
        });
        return (RecyclerView) home.findViewById(R.id.rv_gallery);
    }

    @Test
    public void aGridWhosePictureOpensThePagerThereAlsoOffline() {
        SingleEventActivity home = Screens.home("Laborate Autumn Workshop 2026");
        home.findViewById(R.id.ll_gallery).performClick();
        RecyclerView rv = grid(home, 2);
        assertEquals("Gallery", home.getTitle().toString());

        // Tapping the second picture must open a pager over both pictures, already at index 1.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_gallery).performClick();
        GalleryDetailsActivity details = Screens.next(home, GalleryDetailsActivity.class);
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager_gallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        Screens.online(false);
        home = Screens.home("Laborate Autumn Workshop 2026");
        // Offline the gallery is reached through the drawer rather than the home tile.
        Screens.drawer(R.id.nav_gallery);
        grid(home, 2);
    }
}
