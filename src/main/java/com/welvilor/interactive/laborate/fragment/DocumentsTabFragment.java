/*
 * Shows an event's documents as one swipeable tab per document group. On creation it reads the
 * event id and auth token from the session, then fetches the groups from the server or, without a
 * network, rebuilds them from the Realm record saved by an earlier fetch. Both paths parse the
 * same JSON shape: an array of groups, each with a name and a documentDetail array. Each group
 * becomes a DocumentsFragment in the inner pager adapter, which is attached to the ViewPager and
 * TabLayout only after all pages are added. The options menu opens the enquiry screen or the chat
 * list.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.structure.MyReservationItem;
import com.welvilor.interactive.laborate.structure.Realm.DocumentsItemRealm;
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

public class DocumentsTabFragment extends Fragment {

    View view;
    SessionManager session;
    ApiCalling apiCall;
    String event_id,token;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Reassigned to a fresh list for each group during parsing, so each tab gets its own list;
     * after a parse it holds only the last group's items.
     */
    ArrayList<MyReservationItem> list_documents = new ArrayList<>();
    /**
     * Tab titles by group index, inserted at each group's index as the groups are parsed.
     */
    ArrayList<String> tab_header = new ArrayList<>();

    RealmFunctions realmFunctions;
    private Realm mRealm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_document_tab, container, false);

        // Needed so the system calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        // Runs after inflation because init looks up the pager and tab views inside view.
        init();
        return view;
    }

    private void init() {
        // Marks the item at index 3 of SingleEventActivity's static navigation menu as checked.
        SingleEventActivity.navigationView.getMenu().getItem(3).setChecked(true);
        getActivity().setTitle("Documents");

        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        // event_id keys both the server request and the offline cache lookup.
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_documents);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs_documents);

        realmFunctions=new RealmFunctions();
        // Opened once per fragment, not each time the view is rebuilt, and closed in onDestroy.
        // The cache writes in GetDocumentsData go through this instance.
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));

        // Only one of the two loaders runs per view creation; the offline one also shows a short
        // toast.
        if (ConnectionDetector.isNetworkAvailable(getActivity())){
            GetDocumentsData();
        } else {
            GetOfflineData();
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void GetOfflineData() {
        // A null result means nothing is cached for this event; the else branch then shows a toast
        // and the pager gets no adapter.
        DocumentsItemRealm item_realm = realmFunctions.getValue(getActivity(),DocumentsItemRealm.class,"event_id",event_id);

        if (item_realm!=null){
            // Uses the child fragment manager because the tab pages live inside this fragment.
            final ViewPagerAdapter_documents adapter = new ViewPagerAdapter_documents(getChildFragmentManager());

            try {
                // A missing documentDetail array or documents key throws JSONException and ends
                // the loop, but tabs added before it are still shown; groups [A, B] where B lacks
                // documentDetail give only tab A.
                JSONArray array=new JSONArray(item_realm.getJson());

                for (int i=0;i<array.length();i++){
                    Log.e("list",list_documents.toString());

                    // Inserting at index i makes tab_header.get(i) below return this name; a group
                    // without "name" gets an empty title.
                    tab_header.add(i,array.getJSONObject(i).has("name") ? array.getJSONObject(i).getString("name") : "");

                    JSONArray array_documentDetail = array.getJSONObject(i).getJSONArray("documentDetail");
                    Log.e("list_documentDetail",array_documentDetail.toString());

                    // A new list per group; reusing one list would make every tab show the same
                    // items.
                    list_documents = new ArrayList<MyReservationItem>();

                    for (int j=0;j<array_documentDetail.length();j++){
                        MyReservationItem item = new MyReservationItem();
                        item.setHeader(array_documentDetail.getJSONObject(j).has("title") ? array_documentDetail.getJSONObject(j).getString("title") : "");
                        item.setBody(array_documentDetail.getJSONObject(j).has("content") ? array_documentDetail.getJSONObject(j).getString("content") : "");
                        // Read without a has check, unlike title and content, so each entry must
                        // carry documents or parsing stops here.
                        item.setDocuments(array_documentDetail.getJSONObject(j).getString("documents"));

                        list_documents.add(item);
                    }
                    DocumentsFragment fragment=new DocumentsFragment();
                    Bundle bundle= new Bundle();
                    bundle.putSerializable("arraylist", list_documents);
                    fragment.setArguments(bundle);

                    adapter.addFragment(fragment,tab_header.get(i));
                }
                Log.e("tab_header",tab_header.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Attached only once every page is in the adapter, so its count is final when the
            // pager first asks; setupWithViewPager then builds one tab per page, titled by
            // getPageTitle.
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
        }
    }

    private void GetDocumentsData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("eventId", event_id);

        // The callback arrives asynchronously, possibly after the fragment has left its activity.
        apiCall.apiCall(getActivity(), Url.GET_DOCUMENTS, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                // Skips all work once detached, as getActivity and getChildFragmentManager need an
                // attached fragment.
                if (!isAdded()) return;
                Log.e("Response",response);

                final ViewPagerAdapter_documents adapter = new ViewPagerAdapter_documents(getChildFragmentManager());

                try {
                    JSONArray array=new JSONArray(response);

                    // An empty array shows a one-button dialog but still caches the empty response
                    // and attaches an empty adapter, so a later offline load also shows no tabs.
                    if (array.length()==0){
                        final DialogMessage dialogMessage =new DialogMessage(getActivity(),"No Data Found.");
                        dialogMessage.show();
                        dialogMessage.bt_cancel.setVisibility(View.GONE);
                        dialogMessage.bt_done.setText("Ok");
                        dialogMessage.bt_done.setPadding(100,0,100,0);

                        // Wrap-content size with weight 0 plus the centred button row keeps the
                        // lone Ok button centred once Cancel is gone.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                        dialogMessage.ll_btns.setGravity(Gravity.CENTER_HORIZONTAL);
                        dialogMessage.bt_done.setLayoutParams(params);

                        dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogMessage.dismiss();
                            }
                        });
                    }

                    // Cache the response so it can be shown when offline
                    DocumentsItemRealm item_realm = realmFunctions.getValue(getActivity(),DocumentsItemRealm.class,"event_id",event_id);
                    // The record is saved after the response parses as an array but before its
                    // groups are parsed, so a reply with a bad group is still cached and fails the
                    // same way offline.
                    if (item_realm==null){
                        // Realm changes must happen inside a transaction; createObject and the
                        // setters below fail outside one.
                        mRealm.beginTransaction();

                        DocumentsItemRealm documents_item = mRealm.createObject(DocumentsItemRealm.class);
                        documents_item.setEvent_id(event_id);
                        documents_item.setJson(response);

                        mRealm.commitTransaction();
                    } else {
                        // An existing record is overwritten in place, so this code keeps only the
                        // latest response per event.
                        mRealm.beginTransaction();

                        item_realm.setEvent_id(event_id);
                        item_realm.setJson(response);

                        mRealm.commitTransaction();
                    }

                    // Same group loop as in GetOfflineData; change both together if the JSON shape
                    // changes.
                    for (int i=0;i<array.length();i++){
                        Log.e("list",list_documents.toString());

                        tab_header.add(i,array.getJSONObject(i).has("name") ? array.getJSONObject(i).getString("name") : "");

                        JSONArray array_documentDetail = array.getJSONObject(i).getJSONArray("documentDetail");
                        Log.e("list_documentDetail",array_documentDetail.toString());

                        list_documents = new ArrayList<MyReservationItem>();

                        for (int j=0;j<array_documentDetail.length();j++){
                            MyReservationItem item = new MyReservationItem();
                            item.setHeader(array_documentDetail.getJSONObject(j).has("title") ? array_documentDetail.getJSONObject(j).getString("title") : "");
                            item.setBody(array_documentDetail.getJSONObject(j).has("content") ? array_documentDetail.getJSONObject(j).getString("content") : "");
                            item.setDocuments(array_documentDetail.getJSONObject(j).getString("documents"));

                            list_documents.add(item);
                        }
                        DocumentsFragment fragment=new DocumentsFragment();
                        Bundle bundle= new Bundle();
                        bundle.putSerializable("arraylist", list_documents);
                        fragment.setArguments(bundle);

                        adapter.addFragment(fragment,tab_header.get(i));
                    }
                    Log.e("tab_header",tab_header.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                // Errors only show a snackbar; this path does not fall back to the cached copy, so
                // the pager stays empty.
                Snackbar.showErrorSnackbar(view, error);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("ReservationTab", "Called");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        MenuItem item1 = menu.findItem(R.id.action_chat);

        // The chat action is visible only when the session's chat value equals "enable", ignoring
        // case.
        String response=session.getEventChat().get("chat");

        if (response.equalsIgnoreCase("enable")){
            item1.setVisible(true);
        } else {
            item1.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Swaps the activity's frame container to the enquiry screen and records it on the
            // back stack, so Back returns to the documents.
            case R.id.action_message:
                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity) getActivity()).setTitle("Enquiry");
                break;
            case R.id.action_chat:
                Intent intent = new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in init, which opens one only when mRealm is null.
        mRealm.close();
    }

    /**
     * Keeps pages and titles in two parallel lists; addFragment appends to both so getPageTitle(i)
     * matches getItem(i), and all pages must be added before the adapter is attached.
     */
    class ViewPagerAdapter_documents extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter_documents(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the pre-built fragment; FragmentPagerAdapter asks for it only when it
            // holds no fragment for that position yet.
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
