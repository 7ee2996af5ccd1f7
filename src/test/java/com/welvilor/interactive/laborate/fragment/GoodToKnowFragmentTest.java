/*
 * Checks the good-to-know list from the drawer: the first entry starts open and the others expand
 * on tap, a recycled holder does not carry its open state to another entry, and the first entry's
 * text still shows offline.
 */
package com.welvilor.interactive.laborate.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GoodToKnowFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void entriesOpenOnATapAlsoOffline() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_good_to_know);
        // The first entry shows open, the others closed until tapped
        Screens.waitFor(home, "Network Summit, password lab2027.");
        // A later entry's body is not found until its title row, the parent of the title text, is
        // tapped.
        assertNull(Screens.find(home.getWindow().getDecorView(), "Smart casual."));
        ((View) Screens.waitFor(home, "Dress code").getParent()).performClick();
        Screens.waitFor(home, "Smart casual.");
        // The open first row's holder, rebound to the second entry as scrolling does, shows it closed
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_good);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Binding the open first holder to position 1 acts as recycling; rl_child, the expandable
        // part, must then be GONE.
        list.getAdapter().bindViewHolder(first, 1);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.rl_child).getVisibility());

        Screens.online(false);
        home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_good_to_know);
        assertNotNull(Screens.waitFor(home, "Network Summit, password lab2027."));
    }
}
