/*
 * Shows an event's FAQs as swipeable tabs, one per category, and each tab holds a FaqEventFragment
 * that lists that category's question and answer items. init reads the event id and auth token
 * from the session and opens the Realm. It then either POSTs to the FAQ endpoint or, with no
 * network, reads the JSON cached in Realm for the same event. Both paths parse the same shape: an
 * array of categories, each with "name" and a "faq_by_category" array of items with "title" and
 * "content". From that they build a ViewPagerAdapter_faq and attach it to the pager and tab strip.
 * A successful response is stored under the event id so the offline path can replay it later.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.structure.ExpandableItem;
import com.welvilor.interactive.laborate.structure.Realm.FAQsItemRealm;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.RealmFunctions;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FAQTabFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; init looks up the pager and tabs in it, and the network
     * error snackbar is shown on it.
     */
    View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    SessionManager session;
    /**
     * Opened once in init and closed in onDestroy; GetFaqData writes the cache through it.
     */
    private Realm mRealm;

    /**
     * Replaced with a new list for each category, so each tab's arguments keep their own list.
     */
    ArrayList<ExpandableItem> list_expandable = new ArrayList<>();
    /**
     * Category titles, added at the same index as the page for that category.
     */
    ArrayList<String> tab_header = new ArrayList<>();
    String event_id, token;
    ApiCalling apiCall;
    RealmFunctions realmFunctions;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_faq_tab, container, false);
        setHasOptionsMenu(true);
        // init runs after view is assigned because it calls findViewById on it.
        init();
        return view;
    }

    private void GetFaqData() {

        Map<String, String> params = new HashMap<>();
        params.put("eventId", event_id);

        // POSTs eventId with the auth token; the callback runs later, when the fragment may no
        // longer be attached.
        apiCall.apiCall(getActivity(), Url.GET_FAQs, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String token) {
                // Returns early once the fragment is detached, before getChildFragmentManager or
                // getActivity is used.
                if (!isAdded()) return;

                Log.e("Response", response);
                // The child fragment manager is used because the tab pages are nested inside this
                // fragment.
                ViewPagerAdapter_faq adapter = new ViewPagerAdapter_faq(getChildFragmentManager());

                try {
                    // Parsing happens before caching, so a body that is not a JSON array throws
                    // here and is never stored.
                    JSONArray array = new JSONArray(response);

                    // Cache the response for offline use
                    FAQsItemRealm item_realm = realmFunctions.getValue(getActivity(), FAQsItemRealm.class, "event_id", event_id);

                    // Works as an upsert: it creates a record when the event has none, else
                    // overwrites the JSON of the existing one, each inside its own transaction.
                    if (item_realm == null) {
                        mRealm.beginTransaction();
                        FAQsItemRealm faqs_item = mRealm.createObject(FAQsItemRealm.class);
                        faqs_item.setEvent_id(event_id);
                        faqs_item.setJson(response);
                        mRealm.commitTransaction();
                    } else {
                        mRealm.beginTransaction();
                        item_realm.setEvent_id(event_id);
                        item_realm.setJson(response);
                        mRealm.commitTransaction();
                    }

                    for (int i = 0; i < array.length(); i++) {

                        // A category without "name" gets an empty tab title; for example
                        // {"name":"General","faq_by_category":[...]} gives the tab "General".
                        tab_header.add(i, array.getJSONObject(i).has("name") ? array.getJSONObject(i).getString("name") : "");
                        // getJSONArray throws when "faq_by_category" is missing, which ends the
                        // loop; tabs added before it stay in the adapter.
                        JSONArray array_faq = array.getJSONObject(i).getJSONArray("faq_by_category");

                        list_expandable = new ArrayList<>();
                        for (int j = 0; j < array_faq.length(); j++) {

                            // Html.fromHtml turns the HTML content into styled text, and
                            // String.valueOf flattens it to a plain string, so the markup is
                            // dropped; a missing "content" becomes an empty answer.
                            String desc = String.valueOf(Html.fromHtml(array_faq.getJSONObject(j).has("content")
                                    ? array_faq.getJSONObject(j).getString("content") : ""));
                            String title = array_faq.getJSONObject(j).has("title") ? array_faq.getJSONObject(j).getString("title") : "";

                            ExpandableItem expandableItem = new ExpandableItem();
                            expandableItem.setHeader(title);
                            expandableItem.setChild(desc);
                            list_expandable.add(expandableItem);


                        }

                            FaqEventFragment faq_event = new FaqEventFragment();
                            Bundle b = new Bundle();
                            // FaqEventFragment reads this list back under the same "arraylist"
                            // key.
                            b.putSerializable("arraylist", list_expandable);
                            faq_event.setArguments(b);
                            adapter.addFragment(faq_event, tab_header.get(i));
                    }

                } catch (JSONException e) {
                    // The parse error is only printed; execution continues and sets whatever tabs
                    // were built so far.
                    e.printStackTrace();
                }
                // Runs on both success and parse failure; with zero categories the pager is empty.
                viewPager.setAdapter(adapter);
                // Builds the tabs from the adapter's getPageTitle values.
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                Snackbar.showErrorSnackbar(view, error);
            }
        });


    }

    private void init() {

        // Marks the item at index 7 of the activity's static navigation menu as checked.
        SingleEventActivity.navigationView.getMenu().getItem(7).setChecked(true);
        getActivity().setTitle("FAQs");
        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        // Both values come from session maps and are read before either load path needs them.
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");

        viewPager = (ViewPager) view.findViewById(R.id.viewpager_faq);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs_faq);

        realmFunctions=new RealmFunctions();
        // The Realm is opened before either load path, because both read or write through it.
        // It is opened once per fragment, not each time the view is rebuilt; onDestroy closes it.
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));

        // The network check picks the path: a live request, or the cached copy plus a "No
        // Internet" toast.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            GetFaqData();
        } else {
            GetOfflineData();
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();

        }

    }

    private void GetOfflineData() {

        // Finds the record that GetFaqData stored for this event id.
        FAQsItemRealm item_realm = realmFunctions.getValue(getActivity(), FAQsItemRealm.class, "event_id", event_id);

        if (item_realm != null) {

            ViewPagerAdapter_faq adapter = new ViewPagerAdapter_faq(getChildFragmentManager());

            try {
                // The cached string is the raw response saved by GetFaqData, so the parsing below
                // matches it step for step; a change to the JSON shape must be made in both
                // places.
                JSONArray array = new JSONArray(item_realm.getJson());

                for (int i = 0; i < array.length(); i++) {

                    tab_header.add(i, array.getJSONObject(i).has("name") ? array.getJSONObject(i).getString("name") : "");
                    JSONArray array_faq = array.getJSONObject(i).getJSONArray("faq_by_category");

                    list_expandable = new ArrayList<>();
                    for (int j = 0; j < array_faq.length(); j++) {

                        String desc = String.valueOf(Html.fromHtml(array_faq.getJSONObject(j).has("content")
                                ? array_faq.getJSONObject(j).getString("content") : ""));
                        String title = array_faq.getJSONObject(j).has("title") ? array_faq.getJSONObject(j).getString("title") : "";

                        ExpandableItem expandableItem = new ExpandableItem();
                        expandableItem.setHeader(title);
                        expandableItem.setChild(desc);
                        list_expandable.add(expandableItem);
                    }

                    FaqEventFragment faq_event = new FaqEventFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("arraylist", list_expandable);
                    faq_event.setArguments(b);
                    adapter.addFragment(faq_event, tab_header.get(i));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Attached only when a cached record exists; otherwise the pager stays without an
            // adapter.
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

        } else {
            // Without a cached record only this toast is shown.
            Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("FaqTab", "Called");
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main, menu);

        // The chat item is shown only when the session's "chat" value equals "enable", ignoring
        // case.
        MenuItem item=menu.findItem(R.id.action_chat);

        if(session.getEventChat().get("chat").equalsIgnoreCase("enable"))
        {
            item.setVisible(true);
        }
        else
        {
            item.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Chat opens the chat user list screen, while message swaps the activity's frame container
        // to EnquiryFragment and puts it on the back stack, so Back returns to the FAQs.
        switch (item.getItemId())
        {

            case R.id.action_chat:

                Intent chat_intent=new Intent(getActivity(),ChatUserListActivity.class);
                startActivity(chat_intent);

                break;

            case R.id.action_message:

                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity) getActivity()).setTitle("Enquiry");

                break;

        }

        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the single Realm instance that init opened.
        mRealm.close();
    }

    /**
     * Keeps two parallel lists that addFragment grows together, so index i gives both the page and
     * its title; every page is added before setAdapter is called.
     */
    class ViewPagerAdapter_faq extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter_faq(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager has no fragment for the
            // position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
