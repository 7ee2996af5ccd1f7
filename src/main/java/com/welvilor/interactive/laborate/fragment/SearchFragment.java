/*
 * Holds the search screen's result list and its empty-state panel, keeping the views and both
 * result lists in static fields so other code can switch the screen state through hasData without
 * a reference to the fragment. init binds the views after inflation; until then hasData does
 * nothing.
 */
package com.welvilor.interactive.laborate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.structure.AttendeesItem;

import java.util.ArrayList;

public class SearchFragment extends Fragment
{
	/**
	 * Static and shared by all instances, so these point to the views from the most recent
	 * onCreateView call.
	 */
	public static RecyclerViewAdapter adapter_attendee, adapter_speaker;
	View view;
	public static LinearLayout ll_list, ll_parent;
	public static RelativeLayout rl_no_data;
	public static TextView tv_no_result_found;
	LinearLayoutManager ll_manager;
	public static RecyclerView rv_data_list;
	public static ArrayList<AttendeesItem> arrayList_speakers = new ArrayList<>();
	public static ArrayList<AttendeesItem> arrayList_attendees = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_search, container, false);
		init();
		return view;
	}


	public void init()
	{
		ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
		rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
		rv_data_list = (RecyclerView) view.findViewById(R.id.rv_data_list);
		// Vertical, non-reversed list; no adapter is set here.
		ll_manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		rv_data_list.setLayoutManager(ll_manager);
		tv_no_result_found = (TextView) view.findViewById(R.id.tv_no_result_found);
		ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
	}

	// flag: 0 = search not started, 1 = has data, 2 = no result found
	public static void hasData(int flag)
	{
		// Checking these two fields skips calls made before init; tv_no_result_found is assigned
		// in the same init. Any flag other than 0, 1 or 2 changes nothing.
		if (ll_list != null && rl_no_data != null)
		{
			switch (flag)
			{
				// States 0 and 2 show the same panel and differ only in its message.
				case 0:
					ll_list.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
					tv_no_result_found.setText(R.string.label_start_search);
					break;

				case 1:
					ll_list.setVisibility(View.VISIBLE);
					rl_no_data.setVisibility(View.GONE);
					break;

				case 2:
					ll_list.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
					tv_no_result_found.setText(R.string.label_no_result_found);
					break;
			}
		}
	}

}
