/*
 * Shows the home screen for one event: a time-of-day greeting, the event title, location, dates
 * and background image, plus tiles that open other screens. init wires the views and click
 * handling. With a network it requests the event from the server; without one it reads the copy
 * saved in Realm under the session's event id. The server path fills the views and writes the same
 * fields into Realm for later offline use. Both paths set chat visibility through the session and
 * choose gallery or documents by comparing the end date with today. One shared Timer drives an
 * auto-advancing image slider and is cancelled on pause, stop and destroy.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.CompleteProfileActivity;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.adapter.GalleryViewPagerAdapter;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.structure.GalleryItem;
import com.welvilor.interactive.laborate.structure.Realm.SingleEventItemRealm;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.RealmFunctions;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.volley.CustomVolleyRequest;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hosted inside SingleEventActivity. It reaches that activity's static navigationView, chat_toggle
 * and logo helpers, and casts getActivity() to it when setting titles.
 */
public class SingleEventFragment extends Fragment implements View.OnClickListener {
    View view;
    LinearLayout ll_feeds, ll_agenda, ll_my_reservation, ll_documents, ll_gallery;
    TextView tv_chat, tv_event_name, tv_event_address, tv_from, tv_to, tv_read_more, tv_enquiry, tv_more_info, tv_time;
    ImageView iv_home_background, iv_time;
    /**
     * s_ask_profile starts as "" so the equalsIgnoreCase checks never see null. token and event_id
     * come from the session in init. s_end_date stays null until a record or response supplies an
     * end date.
     */
    String s_ask_profile = "", token, event_id, s_end_date;
    /**
     * Static, so every instance shares the ImageLoader last fetched in init from
     * CustomVolleyRequest.
     */
    public static ImageLoader imageLoader;
    SessionManager session;
    ApiCalling apiCall;

    /**
     * Filled only by GetSliderData. The adapter receives this same list, so the page count and the
     * timer's wrap check both read it.
     */
    ArrayList<GalleryItem> list_gallery = new ArrayList<>();
    private GalleryViewPagerAdapter mAdapter;

    RealmFunctions realmFunctions;
    private Realm mRealm;
    ViewPager viewPager_event;
    LinearLayout viewPagerCountDots;
    /**
     * dotsCount always equals the adapter's page count, so onPageSelected can index dots with any
     * page position.
     */
    private int dotsCount;
    private ImageView[] dots;
    //for add images automatic on slider
    int currentPage = 0;
    /**
     * One Timer per fragment instance. A java.util.Timer rejects schedule calls after cancel, so
     * pageSwitcher can start it only once per instance.
     */
    final Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated and stored before init runs, because init looks up every
        // widget through this field.
        view = inflater.inflate(R.layout.fragment_single_event, container, false);
        // Asks the host to call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        init(savedInstanceState);
        return view;
    }

    /**
     * Runs from onCreateView. It runs again when the user comes back from a screen this fragment
     * was replaced by through the back stack, because the view is then rebuilt.
     */
    private void init(Bundle savedInstanceState) {
        // Marks the first drawer item as current. This needs SingleEventActivity's static
        // navigationView to be set already.
        SingleEventActivity.navigationView.getMenu().getItem(0).setChecked(true);
        // A blank title, rather than an empty one, leaves the toolbar text visually empty while
        // the app logo is shown.
        getActivity().setTitle(" ");

        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        SingleEventActivity.show_app_logo();
        iv_home_background = (ImageView) view.findViewById(R.id.iv_home_bac);
        imageLoader = CustomVolleyRequest.getInstance(getActivity()).getImageLoader();
        realmFunctions = new RealmFunctions();
        // Opened once per fragment instance and closed in onDestroy. GetEventData's callback
        // returns once the fragment is gone, so it never writes to it after that.
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));
        // The event id is also the key used to find and store this event's Realm record.
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");
        ll_feeds = (LinearLayout) view.findViewById(R.id.ll_feeds);
        ll_feeds.setOnClickListener(this);
        ll_agenda = (LinearLayout) view.findViewById(R.id.ll_agenda);
        ll_agenda.setOnClickListener(this);
        ll_my_reservation = (LinearLayout) view.findViewById(R.id.ll_reservation);
        ll_my_reservation.setOnClickListener(this);
        ll_documents = (LinearLayout) view.findViewById(R.id.ll_documents);
        ll_documents.setOnClickListener(this);
        ll_gallery = (LinearLayout) view.findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(this);

        //Slider
        viewPager_event = (ViewPager) view.findViewById(R.id.viewPager_event);
        viewPager_event.setBackgroundColor(Color.BLACK);

        tv_read_more = (TextView) view.findViewById(R.id.tv_read_more);
        tv_read_more.setOnClickListener(this);
        tv_enquiry = (TextView) view.findViewById(R.id.tv_enquiry);
        tv_enquiry.setOnClickListener(this);
        tv_more_info = (TextView) view.findViewById(R.id.tv_more_info);
        tv_more_info.setOnClickListener(this);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(this);

        tv_event_name = (TextView) view.findViewById(R.id.tv_trip_name);
        tv_event_address = (TextView) view.findViewById(R.id.tv_trip_address);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_to = (TextView) view.findViewById(R.id.tv_to);

        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_time = (ImageView) view.findViewById(R.id.iv_time);
        // Hours map to greetings: 0–11 morning, 12–15 afternoon, 16–20 evening, 21–23 night. For
        // example, 15 gives afternoon and 16 gives evening. HOUR_OF_DAY is always 0–23, so exactly
        // one branch runs.
        final Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 0 && timeOfDay < 12) {
            iv_time.setImageResource(R.mipmap.ic_morning);
            tv_time.setText("Good Morning");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            iv_time.setImageResource(R.mipmap.ic_afternoon);
            tv_time.setText("Good Afternoon");
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            iv_time.setImageResource(R.mipmap.ic_evening);
            tv_time.setText("Good Evening");
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            iv_time.setImageResource(R.mipmap.ic_night);
            tv_time.setText("Good Night");
        }

        // The network check picks one data source. The offline path fills the views first and then
        // shows the toast.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            GetEventData();
        } else {
            GetOfflineData();
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds six slider entries that alternate between two images, then attaches the adapter. The
     * adapter must be set before setUiPageViewController, which reads the page count from it.
     * pageSwitcher starts the auto-advance and the listener keeps the dots in step with the page.
     */
    private void GetSliderData() {
        GalleryItem galleryItem1 = new GalleryItem();
        galleryItem1.setImg("http://www.dbi.hr/wp-content/uploads/2017/03/HotelswithaViewinMoscow.jpg");
        list_gallery.add(galleryItem1);
         GalleryItem galleryItem2 = new GalleryItem();
        galleryItem2.setImg("https://moscowpass.com/storage/d/d8/55df2e706afb6.jpg");
        list_gallery.add(galleryItem2);
        GalleryItem galleryItem3 = new GalleryItem();
        galleryItem3.setImg("http://www.dbi.hr/wp-content/uploads/2017/03/HotelswithaViewinMoscow.jpg");
        list_gallery.add(galleryItem3);
         GalleryItem galleryItem4 = new GalleryItem();
        galleryItem4.setImg("https://moscowpass.com/storage/d/d8/55df2e706afb6.jpg");
        list_gallery.add(galleryItem4);
        GalleryItem galleryItem5 = new GalleryItem();
        galleryItem5.setImg("http://www.dbi.hr/wp-content/uploads/2017/03/HotelswithaViewinMoscow.jpg");
        list_gallery.add(galleryItem5);
         GalleryItem galleryItem6 = new GalleryItem();
        galleryItem6.setImg("https://moscowpass.com/storage/d/d8/55df2e706afb6.jpg");
        list_gallery.add(galleryItem6);

        // Looked up here rather than in init, so the dot container is resolved only when the
        // slider is built.
        viewPagerCountDots = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);

        mAdapter = new GalleryViewPagerAdapter(getActivity(), list_gallery);
        viewPager_event.setAdapter(mAdapter);
        viewPager_event.setCurrentItem(0);
        pageSwitcher();
        setUiPageViewController();
        viewPager_event.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot and then highlights only the selected one, so exactly one dot
                // appears active after any swipe or timer move.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Moves the slider automatically. The first tick comes 1500 ms after the call and later ticks
     * come every 2000 ms. TimerTask runs on the Timer's own thread, so each tick posts to a
     * Handler made on the calling thread, and the ViewPager is touched there.
     */
    public void pageSwitcher() {
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With six pages, ticks show pages 0 to 5. The next tick finds currentPage equal
                // to 6, resets it to 0, cancels the timer and still shows page 0. The slider makes
                // one pass, returns to the first image and stops.
                if (currentPage == list_gallery.size()) {
                    currentPage = 0;
                    timer.cancel();
                }
                // Shows currentPage with a smooth scroll, then advances the index for the next
                // tick.
                viewPager_event.setCurrentItem(currentPage++, true);
            }
        };

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1500, 2000);
    }

    /**
     * Creates one dot ImageView per page with 4-pixel side margins and appends it to the
     * container. The adapter must have at least one page, since dot 0 is marked selected at the
     * end.
     */
    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            viewPagerCountDots.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * Fills the views from the Realm record stored under event_id by GetEventData. It applies the
     * same image, ask-profile, chat and date rules as the online path.
     */
    private void GetOfflineData() {
        SingleEventItemRealm singleEventRealm = realmFunctions.getValue(getActivity(), SingleEventItemRealm.class, "event_id", event_id);
        if (singleEventRealm != null) {
            tv_event_name.setText(singleEventRealm.getEvent_name());
            tv_event_address.setText(singleEventRealm.getEvent_address());
            tv_from.setText(singleEventRealm.getFrom());
            tv_to.setText(singleEventRealm.getTo());

            s_end_date = singleEventRealm.getTo();

            s_ask_profile = singleEventRealm.getAsk_profile();
            String bac_image = singleEventRealm.getBac_img();
            // The literal "false" means no background image. Any other value, including an empty
            // string, goes to Glide, which falls back to default_bac when loading fails.
            if (!"false".equals(bac_image)) {
                Glide.with(getActivity())
                        .load(bac_image)
                        .placeholder(R.drawable.default_bac)
                        .error(R.drawable.default_bac)
                        .crossFade()
                        .into(iv_home_background);
            }
            // An ask_profile value of "2" hides the more-info link. Any other value leaves that
            // link as the layout defines it.
            if (s_ask_profile.equalsIgnoreCase("2")) {
                tv_more_info.setVisibility(View.GONE);
            }

            // A chat value of "1" enables chat; anything else disables it. The choice is stored in
            // the session and read back below, so the menu toggle and the chat link follow the
            // stored value.
            if (singleEventRealm.getChat().equalsIgnoreCase("1")) {
                session.eventChat("enable");
            } else {
                session.eventChat("disable");
            }

            if (session.getEventChat().get("chat").equalsIgnoreCase("enable")) {
                SingleEventActivity.chat_toggle.setVisible(true);
                tv_chat.setVisibility(View.VISIBLE);
                tv_chat.setText("Chat");
            } else {
                tv_chat.setText(" ");
                SingleEventActivity.chat_toggle.setVisible(false);
                tv_chat.setVisibility(View.GONE);
            }
            //Gallery visible and GONE
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            String today_date = dateFormat.format(date);
            Log.e("today", today_date);
            Date date_1, date_2;
            try {
                date_1 = formatter.parse(s_end_date);
                date_2 = formatter.parse(today_date);
                //This method returns value less than 0 if date1 is before date2.
                if (date_1.compareTo(date_2) < 0) {
                    Log.e("greater", today_date + " is great than " + s_end_date);
                    ll_gallery.setVisibility(View.VISIBLE);
                    ll_documents.setVisibility(View.GONE);
                } else {
                    ll_gallery.setVisibility(View.GONE);
                    ll_documents.setVisibility(View.VISIBLE);
                    Log.e("lesser", today_date + " is less than " + s_end_date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            // Without a stored record, the views keep their layout defaults and only this message
            // appears.
            Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the user id and event id with the auth token to the event endpoint. The callback then
     * fills the views, saves the event to Realm and picks gallery or documents.
     */
    private void GetEventData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", session.getDetails().get("id"));
        params.put("eventId", session.getEventId().get("event_id"));

        apiCall.apiCall(getActivity(), Url.GET_EVENT, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {

            @Override
            public void onSuccess(int statusCode, String result_data, String token) {
                if (getActivity() == null) return;
                Log.e("Response", result_data);
                try {

                    // The response must be a JSON array. Each element overwrites the same views,
                    // so the last element's values stay on screen and in s_end_date. A missing key
                    // falls back to " " for the title and to "" for the other fields.
                    JSONArray jsonArray = new JSONArray(result_data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tv_event_name.setText(jsonArray.getJSONObject(i).has("title") ? jsonArray.getJSONObject(i).getString("title") : " ");
                        tv_event_address.setText(jsonArray.getJSONObject(i).has("location") ? jsonArray.getJSONObject(i).getString("location") : "");
                        tv_from.setText(jsonArray.getJSONObject(i).has("start_date") ? jsonArray.getJSONObject(i).getString("start_date") : "");
                        tv_to.setText(jsonArray.getJSONObject(i).has("end_date") ? jsonArray.getJSONObject(i).getString("end_date") : "");
                        // Kept in a field because the date comparison after the loop reads it.
                        s_end_date = jsonArray.getJSONObject(i).has("end_date") ? jsonArray.getJSONObject(i).getString("end_date") : "";
                        String bac_image = jsonArray.getJSONObject(i).has("background_image") ? jsonArray.getJSONObject(i).getString("background_image") : "";
                        if (!"false".equals(bac_image)) {
                            Glide.with(getActivity())
                                    .load(bac_image)
                                    .placeholder(R.drawable.default_bac)
                                    .error(R.drawable.default_bac)
                                    .crossFade()
                                    .into(iv_home_background);
                        }
                        s_ask_profile = jsonArray.getJSONObject(i).has("ask_profile") ? jsonArray.getJSONObject(i).getString("ask_profile") : "";
                        if (s_ask_profile.equalsIgnoreCase("2")) {
                            tv_more_info.setVisibility(View.GONE);
                        }

                        String chat = jsonArray.getJSONObject(i).has("chat_speakers") ? jsonArray.getJSONObject(i).getString("chat_speakers") : "";
                        if (chat.equalsIgnoreCase("1")) {
                            session.eventChat("enable");
                        } else {
                            session.eventChat("disable");
                        }

                        if (session.getEventChat().get("chat").equalsIgnoreCase("enable")) {
                            SingleEventActivity.chat_toggle.setVisible(true);
                            tv_chat.setVisibility(View.VISIBLE);
                            tv_chat.setText("Chat");
                        } else {
                            tv_chat.setText(" ");
                            SingleEventActivity.chat_toggle.setVisible(false);
                            tv_chat.setVisibility(View.GONE);
                        }

                        //Realm data stored for offline data
                        SingleEventItemRealm singleEventRealm = realmFunctions.getValue(getActivity(), SingleEventItemRealm.class, "event_id", event_id);

                        if (singleEventRealm == null) {
                            // Realm accepts changes to managed objects only between
                            // beginTransaction and commitTransaction on the same instance.
                            mRealm.beginTransaction();

                            // createObject returns a managed object in this transaction, and its
                            // fields are set before the commit.
                            SingleEventItemRealm realm_item = mRealm.createObject(SingleEventItemRealm.class);
                            realm_item.setEvent_id(event_id);
                            realm_item.setEvent_name(jsonArray.getJSONObject(i).has("title") ? jsonArray.getJSONObject(i).getString("title") : " ");
                            realm_item.setEvent_address(jsonArray.getJSONObject(i).has("location") ? jsonArray.getJSONObject(i).getString("location") : "");
                            realm_item.setFrom(jsonArray.getJSONObject(i).has("start_date") ? jsonArray.getJSONObject(i).getString("start_date") : "");
                            realm_item.setTo(jsonArray.getJSONObject(i).has("end_date") ? jsonArray.getJSONObject(i).getString("end_date") : "");
                            realm_item.setBac_img(jsonArray.getJSONObject(i).has("background_image") ? jsonArray.getJSONObject(i).getString("background_image") : "");
                            realm_item.setAsk_profile(jsonArray.getJSONObject(i).has("ask_profile") ? jsonArray.getJSONObject(i).getString("ask_profile") : "");
                            realm_item.setChat(jsonArray.getJSONObject(i).has("chat_speakers") ? jsonArray.getJSONObject(i).getString("chat_speakers") : "");

                            mRealm.commitTransaction();
                        } else {
                            mRealm.beginTransaction();

                            singleEventRealm.setEvent_id(event_id);
                            singleEventRealm.setEvent_name(jsonArray.getJSONObject(i).has("title") ? jsonArray.getJSONObject(i).getString("title") : " ");
                            singleEventRealm.setEvent_address(jsonArray.getJSONObject(i).has("location") ? jsonArray.getJSONObject(i).getString("location") : "");
                            singleEventRealm.setFrom(jsonArray.getJSONObject(i).has("start_date") ? jsonArray.getJSONObject(i).getString("start_date") : "");
                            singleEventRealm.setTo(jsonArray.getJSONObject(i).has("end_date") ? jsonArray.getJSONObject(i).getString("end_date") : "");
                            singleEventRealm.setBac_img(jsonArray.getJSONObject(i).has("background_image") ? jsonArray.getJSONObject(i).getString("background_image") : "");
                            singleEventRealm.setAsk_profile(jsonArray.getJSONObject(i).has("ask_profile") ? jsonArray.getJSONObject(i).getString("ask_profile") : "");
                            singleEventRealm.setChat(jsonArray.getJSONObject(i).has("chat_speakers") ? jsonArray.getJSONObject(i).getString("chat_speakers") : "");

                            mRealm.commitTransaction();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //Gallery visible and GONE
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                String today_date = dateFormat.format(date);
                Log.e("today", today_date);
                Date date_1, date_2;
                try {
                    date_1 = formatter.parse(s_end_date);
                    date_2 = formatter.parse(today_date);
                    //This method returns value less than 0 if date1 is before date2.
                    if (date_1.compareTo(date_2) < 0) {
                        Log.e("greater", today_date + " is great than " + s_end_date);
                        ll_gallery.setVisibility(View.VISIBLE);
                        ll_documents.setVisibility(View.GONE);
                    } else {
                        ll_gallery.setVisibility(View.GONE);
                        ll_documents.setVisibility(View.VISIBLE);
                        Log.e("lesser", today_date + " is less than " + s_end_date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (getActivity() == null) return;

                // Shows the Volley error on this fragment's view. Nothing is read from Realm on
                // failure.
                Snackbar.showErrorSnackbar(view, error);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("AgendaTabFragment", "Called");
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile hides the logo first. Most tiles replace the content in R.id.frame with a new
        // fragment and add the change to the back stack under the same name as the new title, so
        // Back returns here and init runs again. Chat and more-info open activities instead.
        switch (v.getId()) {
            case R.id.tv_read_more:

                SingleEventActivity.hide_app_logo();
                AboutFragment fragment_about = new AboutFragment();
                FragmentTransaction fragmentTransaction_about = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_about.replace(R.id.frame, fragment_about);
                fragmentTransaction_about.addToBackStack("About");
                fragmentTransaction_about.commit();
                ((SingleEventActivity) getActivity()).setTitle("About");
                break;

            case R.id.tv_chat:
                SingleEventActivity.hide_app_logo();
                // Opening an activity adds no back-stack entry, and this fragment's view stays in
                // place underneath.
                Intent intent_chat = new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent_chat);
                break;

            case R.id.tv_enquiry:
                SingleEventActivity.hide_app_logo();
                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity) getActivity()).setTitle("Enquiry");
                break;

            case R.id.tv_more_info:
                SingleEventActivity.hide_app_logo();
                // Opens the profile screen as its own activity. This link is reachable only when
                // ask_profile was not "2".
                Intent intent = new Intent(getActivity(), CompleteProfileActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_agenda:
                SingleEventActivity.hide_app_logo();
                AgendaTabFragment fragment_agenda = new AgendaTabFragment();
                FragmentTransaction fragmentTransaction_agenda = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_agenda.replace(R.id.frame, fragment_agenda);
                fragmentTransaction_agenda.addToBackStack("Agenda");
                fragmentTransaction_agenda.commit();
                ((SingleEventActivity) getActivity()).setTitle("Agenda");
                break;

            case R.id.ll_reservation:
                SingleEventActivity.hide_app_logo();
                ReservationTabFragment fragment_reservation = new ReservationTabFragment();
                FragmentTransaction fragmentTransaction_reservation = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_reservation.replace(R.id.frame, fragment_reservation);
                fragmentTransaction_reservation.addToBackStack("My Reservation");
                fragmentTransaction_reservation.commit();
                ((SingleEventActivity) getActivity()).setTitle("My Reservation");
                break;

            case R.id.ll_feeds:
                SingleEventActivity.hide_app_logo();
                FeedsFragment fragment_feeds = new FeedsFragment();
                FragmentTransaction fragmentTransaction_feeds = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_feeds.replace(R.id.frame, fragment_feeds);
                fragmentTransaction_feeds.addToBackStack("Feeds");
                fragmentTransaction_feeds.commit();
                ((SingleEventActivity) getActivity()).setTitle("Feeds");
                break;

            case R.id.ll_documents:
                SingleEventActivity.hide_app_logo();
                DocumentsTabFragment fragment_documents = new DocumentsTabFragment();
                FragmentTransaction fragmentTransaction_documents = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_documents.replace(R.id.frame, fragment_documents);
                fragmentTransaction_documents.addToBackStack("Documents");
                fragmentTransaction_documents.commit();
                ((SingleEventActivity) getActivity()).setTitle("Documents");
                break;

            case R.id.ll_gallery:
                SingleEventActivity.hide_app_logo();
                GalleryFragment fragment_gallery = new GalleryFragment();
                FragmentTransaction fragmentTransaction_gallery = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_gallery.replace(R.id.frame, fragment_gallery);
                fragmentTransaction_gallery.addToBackStack("Gallery");
                fragmentTransaction_gallery.commit();
                ((SingleEventActivity) getActivity()).setTitle("Gallery");
                break;
        }
    }


    /**
     * Shrinks and fades pages as they leave the centre. Scale is max(0.85, 1 − |position|). Alpha
     * maps scale linearly from 0.85–1 onto 0.5–1. For example, position 0.1 gives scale 0.9 and
     * alpha 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.667. Position 0.5 gives scale 0.85 and alpha 0.5. Pages
     * beyond one width on either side get alpha 0.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // The translation pulls a shrunken side page back toward the centre. For a
                // 1000×2000 page at scale 0.85, horzMargin is 75 and vertMargin is 150, so the
                // shift is 75 − 150 / 2 = 0.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                view.setAlpha(0);

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Timer closed", "");
        // A Timer may be cancelled many times, so repeating this call in onStop and onDestroy has
        // no further effect.
        timer.cancel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance init opened for this fragment. This expects init to have run,
        // since mRealm is otherwise null.
        mRealm.close();
        timer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
    }

}
