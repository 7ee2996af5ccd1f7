/*
 * Shows agenda entries, each with a header and a body, as a vertical RecyclerView list. Rows come
 * from row_agenda through AgendaHolder, built inside the generic RecyclerViewAdapter. The list is
 * taken from the fragment arguments under "arraylist". With no arguments it stays as the empty
 * list from the field initializer. StaticData can build three sample entries, but only when it is
 * called.
 */
package com.welvilor.interactive.laborate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.AgendaHolder;
import com.welvilor.interactive.laborate.structure.AgendaItem;
import com.welvilor.interactive.laborate.utility.Log;

import java.util.ArrayList;

public class AgendaFragment extends Fragment {
    View view;
    RecyclerView rv_agenda;
    RecyclerViewAdapter adapter_agenda;
    /**
     * Starts empty so that the adapter receives a non-null list when the fragment has no
     * arguments.
     */
    ArrayList<AgendaItem> list_agenda = new ArrayList<>();
    LinearLayoutManager ll_manager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agenda, container, false);
        init();
        return view;
    }
    /**
     * Replaces list_agenda with three sample entries that share the same placeholder body, the
     * third repeating it many times to give a long row.
     */
    private void StaticData(){
        list_agenda = new ArrayList<>();
        AgendaItem item;
        item = new AgendaItem();
        item.setHeader("Morning");
        item.setBody("Information regarding question 1 goes here......");
        list_agenda.add(item);
        item = new AgendaItem();
        item.setHeader("1430 hrs");
        item.setBody("Information regarding question 1 goes here......");
        list_agenda.add(item);
        item = new AgendaItem();
        item.setHeader("1730 hrs");
        item.setBody("Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......");
        list_agenda.add(item);
    }
    private void init(){
        if (getArguments() != null) {
            // When arguments are set, they must hold an ArrayList of AgendaItem under "arraylist";
            // the cast is unchecked.
            list_agenda = (ArrayList<AgendaItem>) getArguments().getSerializable("arraylist");
            Log.e("array",list_agenda.toString());
        }
        ll_manager = new LinearLayoutManager(getActivity());
        // Lays the rows out top to bottom in a single column.
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_agenda = (RecyclerView) view.findViewById(R.id.rv_agenda);
        rv_agenda.setLayoutManager(ll_manager);
        adapter_agenda = new RecyclerViewAdapter(getActivity(), list_agenda, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every view type inflates row_agenda, so every row is an AgendaHolder.
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_agenda, parent, false);
                AgendaHolder agendaHolder = new AgendaHolder(layoutView);
                return agendaHolder;
            }
        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder viewHolder, Object cellData, int position) {

            }
        }
        );
        // The list shown is whatever list_agenda held when the adapter was built above.
        rv_agenda.setAdapter(adapter_agenda);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only logs when the fragment becomes visible; the list is not reloaded.
        if (isVisibleToUser) {
            Log.e("AgendaTabFragment", "Called");
        }
    }
}
