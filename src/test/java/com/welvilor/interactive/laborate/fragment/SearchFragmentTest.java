/*
 * Robolectric tests of the toolbar search over the speaker and attendee lists. Each test opens a
 * list from the drawer, opens search from the toolbar menu, types into the shared static search
 * view and reads the static result list on SearchFragment.
 */
package com.welvilor.interactive.laborate.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private SingleEventActivity home;

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
        home = Screens.home("Laborate Summit 2027");
    }

    /**
     * Sets the text of the search view's first child, which this helper takes to be an EditText;
     * the cast fails if that child is anything else.
     */
    private void search(String name) {
        ((EditText) SingleEventActivity.searchView.getChildAt(0)).setText(name);
    }

    @Test
    public void speakersAreFoundByNameOrNotAndClosingReturnsToTheList() {
        Screens.drawer(R.id.nav_speakers);
        Screens.row((RecyclerView) home.findViewById(R.id.rv_speakers), 1, "Priya");
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Screens.waitFor(home, "Type a name to search");

        // Mixed-case "haDD" must find the first speaker and not the second, so matching ignores
        // case and works on part of a name.
        search("haDD");
        Screens.row(SearchFragment.rv_data_list, 0, "Omar");
        assertNull(Screens.find(SearchFragment.rv_data_list, "Priya"));
        assertEquals(View.VISIBLE, SearchFragment.ll_list.getVisibility());

        search("nobody");
        Screens.waitFor(home, "No result found");

        // Back must close the search: the speaker list shows again and the search view is GONE.
        home.onBackPressed();
        Screens.waitFor(home, "Priya");
        assertEquals(View.GONE, SingleEventActivity.searchView.getVisibility());
    }

    @Test
    public void attendeesAreFoundByName() {
        Screens.drawer(R.id.nav_attendees);
        Screens.row((RecyclerView) home.findViewById(R.id.rv_attendees), 2, "Lena");
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        search("vogel");
        Screens.row(SearchFragment.rv_data_list, 0, "Lena");
        // Exactly one attendee may match, so the adapter count guards against extra rows.
        assertEquals(1, SearchFragment.rv_data_list.getAdapter().getItemCount());
    }
}
