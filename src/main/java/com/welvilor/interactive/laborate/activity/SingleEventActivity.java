/*
 * Hosts one event's screens. The drawer swaps fragments into R.id.frame: the home fragment sits at
 * the bottom and each drawer choice goes on the back stack, while chat and contact open as
 * separate activities. The drawer, chat item, search bar and logo are published as statics, so
 * fragments can reach whichever instance resumed last. Opening the search bar replaces the frame
 * with SearchFragment; typing filters the event's cached speakers or attendees into
 * SearchFragment's static lists; closing pops back to the screen underneath. Logout clears the
 * session only after the server confirms it.
 */
package com.welvilor.interactive.laborate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.dialog.DialogChangePassword;
import com.welvilor.interactive.laborate.fragment.AboutFragment;
import com.welvilor.interactive.laborate.fragment.AgendaTabFragment;
import com.welvilor.interactive.laborate.fragment.AttendeesFragment;
import com.welvilor.interactive.laborate.fragment.DocumentsTabFragment;
import com.welvilor.interactive.laborate.fragment.EnquiryFragment;
import com.welvilor.interactive.laborate.fragment.FAQTabFragment;
import com.welvilor.interactive.laborate.fragment.FeedsFragment;
import com.welvilor.interactive.laborate.fragment.GalleryFragment;
import com.welvilor.interactive.laborate.fragment.GoodToKnowFragment;
import com.welvilor.interactive.laborate.fragment.ReservationTabFragment;
import com.welvilor.interactive.laborate.fragment.SearchFragment;
import com.welvilor.interactive.laborate.fragment.SingleEventFragment;
import com.welvilor.interactive.laborate.fragment.SpeakerFragment;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.AttendeesHolder;
import com.welvilor.interactive.laborate.holder.SpeakerHolder;
import com.welvilor.interactive.laborate.structure.AttendeesItem;
import com.welvilor.interactive.laborate.structure.Realm.AttendeesItemRealm;
import com.welvilor.interactive.laborate.structure.Realm.SpeakerItemRealm;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.AppVersionCheck;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.RealmFunctions;
import com.welvilor.interactive.laborate.utility.SearchBar;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * The event's hub: a drawer of the event's screens, which the fragments show in R.id.frame. The
 * fragments reach the drawer, its Chat entry, the search bar and the toolbar logo through the
 * statics below.
 */
public class SingleEventActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SearchBar.SearchListener {

    /**
     * These statics are reassigned by setStaticViews in both onCreate and onResume, so they always
     * point at the views of the most recently resumed instance.
     */
    public static NavigationView navigationView;
    public static MenuItem chat_toggle;
    public static SearchBar searchView;
    /**
     * Null until the first setStaticViews call; show_app_logo and hide_app_logo need an instance
     * to have been created first.
     */
    static ImageView iv_app_logo;
    DrawerLayout drawer;
    SessionManager session;
    ApiCalling apiCall;
    RealmFunctions realmFunctions;
    // Whether the open search looks for speakers (else attendees)
    boolean searchSpeakers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_event);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        session = new SessionManager(this);
        apiCall = new ApiCalling(this);
        realmFunctions = new RealmFunctions();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // This must come before the two listener calls below, because those calls read the static
        // fields it assigns.
        setStaticViews();
        navigationView.setNavigationItemSelectedListener(this);
        searchView.setSearchListener(this);
        if (savedInstanceState == null) {
            // The home fragment is added without addToBackStack, so popping every entry always
            // returns to it.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SingleEventFragment()).commit();
            if ("speaker".equals(getIntent().getStringExtra("page"))) {
                // A speaker's details asked for the enquiry form
                openFragment(new EnquiryFragment(), "Enquiry");
            } else if (Constant.NOTIFICATION) {
                // Splash routes a feed notification here; Feeds takes its flag
                openFragment(new FeedsFragment(), "Feeds");
            }
            // Checked once, on the screen the user lands on
            if (isTaskRoot())
                new AppVersionCheck().checkCurrentAppVersion(this, Url.PLAY_STORE + getPackageName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another instance (opened from a speaker's details) may have taken the statics meanwhile
        setStaticViews();
        // A route's screen opens over the home, whose init has just shown the logo
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) hide_app_logo();
    }

    /**
     * Rebinds every static to this instance's layout. Call it again whenever this instance returns
     * to the foreground.
     */
    private void setStaticViews() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        chat_toggle = navigationView.getMenu().findItem(R.id.nav_chat);
        searchView = (SearchBar) findViewById(R.id.search_bar);
        iv_app_logo = (ImageView) findViewById(R.id.iv_app_logo);
    }

    public static void show_app_logo() {
        iv_app_logo.setVisibility(View.VISIBLE);
    }

    public static void hide_app_logo() {
        iv_app_logo.setVisibility(View.GONE);
    }

    /**
     * The title is also the back-stack entry name. The logo is hidden first because every screen
     * opened this way is a subpage.
     */
    private void openFragment(Fragment fragment, String title) {
        hide_app_logo();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(title).commit();
        setTitle(title);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry and
                // leaves the home fragment showing.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.nav_about:
                openFragment(new AboutFragment(), "About");
                break;
            case R.id.nav_reservation:
                openFragment(new ReservationTabFragment(), "My Reservation");
                break;
            case R.id.nav_documents:
                openFragment(new DocumentsTabFragment(), "Documents");
                break;
            case R.id.nav_agenda:
                openFragment(new AgendaTabFragment(), "Agenda");
                break;
            case R.id.nav_good_to_know:
                openFragment(new GoodToKnowFragment(), "Good To Know");
                break;
            case R.id.nav_feeds:
                openFragment(new FeedsFragment(), "Feeds");
                break;
            case R.id.nav_faq:
                openFragment(new FAQTabFragment(), "FAQs");
                break;
            case R.id.nav_chat:
                startActivity(new Intent(this, ChatUserListActivity.class));
                break;
            case R.id.nav_speakers:
                openFragment(new SpeakerFragment(), "Speakers");
                break;
            case R.id.nav_attendees:
                openFragment(new AttendeesFragment(), "Attendees");
                break;
            case R.id.nav_gallery:
                openFragment(new GalleryFragment(), "Gallery");
                break;
            case R.id.nav_enquiry:
                openFragment(new EnquiryFragment(), "Enquiry");
                break;
            case R.id.nav_contact_us:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.nav_change_password:
                new DialogChangePassword(this, session.getDetails().get("id"), session.getDetails().get("authToken")).show();
                break;
            case R.id.nav_logout:
                logout();
                break;
        }
        // The drawer closes for every item, including the ones that start another activity or show
        // a dialog.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The session is cleared and the task reset only when the server replies successfully. If the
     * request fails, the user stays signed in and only a toast is shown.
     */
    private void logout() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", session.getDetails().get("id"));
        apiCall.apiCall(this, Url.LOGOUT, Request.Method.POST, true, session.getDetails().get("authToken"), params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                session.logoutUser();
                Intent intent = new Intent(SingleEventActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back
                // after logout cannot reopen event screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                Utility.showErrorToast(SingleEventActivity.this, error);
            }
        });
    }

    @Override
    public void onSearchShown() {
        // The choice is made before SearchFragment replaces the frame. The search targets speakers
        // only when the speaker list is on screen; every other screen searches attendees.
        searchSpeakers = getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SpeakerFragment;
        final Activity activity = this;
        // Search rows do nothing when tapped as a whole; any action comes from the holders
        // themselves.
        RecyclerItemClickListener noAction = new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int index) {
            }
        };
        // Both adapters are rebuilt every time the search opens and are bound to SearchFragment's
        // static lists, which onQueryTextChange fills later.
        SearchFragment.adapter_speaker = new RecyclerViewAdapter(this, SearchFragment.arrayList_speakers, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SpeakerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendees_speakers, parent, false), SearchFragment.arrayList_speakers, activity);
            }
        }, noAction);
        SearchFragment.adapter_attendee = new RecyclerViewAdapter(this, SearchFragment.arrayList_attendees, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AttendeesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendees_speakers, parent, false), activity);
            }
        }, noAction);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new SearchFragment()).addToBackStack("Search").commit();
        // This runs the replace right away, so the transaction has completed before the adapter is
        // set on rv_data_list below.
        getSupportFragmentManager().executePendingTransactions();
        SearchFragment.rv_data_list.setAdapter(searchSpeakers ? SearchFragment.adapter_speaker : SearchFragment.adapter_attendee);
    }

    /**
     * Looks the name up among the current event's speakers or attendees cached by their screens.
     */
    @Override
    public void onQueryTextChange(String query) {
        // An empty query reports state 0 and leaves the previous results in the lists.
        if (query.length() == 0) {
            SearchFragment.hasData(0);
            return;
        }
        String event_id = session.getEventId().get("event_id");
        // Matching ignores case and checks for a substring of "first last". For example, "n sm"
        // matches John Smith because "john smith" contains it.
        String name = query.toLowerCase();
        if (searchSpeakers) {
            SearchFragment.arrayList_speakers.clear();
            // Only cached rows whose event_id equals the session's current event are scanned, so
            // results come from local storage and not from the network.
            for (SpeakerItemRealm speaker : realmFunctions.getListByValue(this, SpeakerItemRealm.class, "event_id", event_id)) {
                if ((speaker.getFirst_name() + " " + speaker.getLast_name()).toLowerCase().contains(name))
                    SearchFragment.arrayList_speakers.add(attendeesItem(speaker.getId(), speaker.getFirst_name(), speaker.getLast_name(), speaker.getProfile_pic(), speaker.getEmail(), speaker.getBio(), speaker.getCompany(), speaker.getDesignation()));
            }
            SearchFragment.adapter_speaker.notifyDataSetChanged();
            // Reports 2 when nothing matched and 1 when at least one row matched.
            SearchFragment.hasData(SearchFragment.arrayList_speakers.isEmpty() ? 2 : 1);
        } else {
            SearchFragment.arrayList_attendees.clear();
            for (AttendeesItemRealm attendee : realmFunctions.getListByValue(this, AttendeesItemRealm.class, "event_id", event_id)) {
                if ((attendee.getFirst_name() + " " + attendee.getLast_name()).toLowerCase().contains(name))
                    SearchFragment.arrayList_attendees.add(attendeesItem(attendee.getId(), attendee.getFirst_name(), attendee.getLast_name(), attendee.getProfile_pic(), attendee.getEmail(), attendee.getBio(), attendee.getCompany(), attendee.getDesignation()));
            }
            SearchFragment.adapter_attendee.notifyDataSetChanged();
            SearchFragment.hasData(SearchFragment.arrayList_attendees.isEmpty() ? 2 : 1);
        }
    }

    /**
     * Speakers and attendees are both mapped to AttendeesItem; bio becomes "about".
     */
    private AttendeesItem attendeesItem(String id, String fname, String lname, String profile_pic, String email, String about, String company, String designation) {
        AttendeesItem item = new AttendeesItem();
        item.setId(id);
        item.setFname(fname);
        item.setLname(lname);
        item.setProfile_pic(profile_pic);
        item.setEmail(email);
        item.setAbout(about);
        item.setCompany(company);
        item.setDesignation(designation);
        return item;
    }

    @Override
    public void onSearchClosed() {
        // Pops the "Search" entry and brings back the screen that was showing before the search
        // opened.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: first the drawer, then the search, and only then the normal
        // back behavior, which pops a screen or leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
