/*
 * Shows one FAQ category as a vertical RecyclerView of expandable question and answer rows. init
 * takes the ExpandableItem list that FAQTabFragment put under "arraylist", or keeps the empty
 * default when there are no arguments. It then passes that list to the generic
 * RecyclerViewAdapter, with a callback that inflates row_expandable into an ExpandableHolder.
 * StaticData can instead fill the list with six fixed sample items.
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
import com.welvilor.interactive.laborate.holder.ExpandableHolder;
import com.welvilor.interactive.laborate.structure.ExpandableItem;
import com.welvilor.interactive.laborate.utility.Log;

import java.util.ArrayList;

public class FaqEventFragment extends Fragment {

    View view;
    RecyclerView rv_faq;
    RecyclerViewAdapter adapter_faq;
    LinearLayoutManager ll_manager;
    /**
     * The empty default stays in use when the fragment has no arguments.
     */
    ArrayList<ExpandableItem> list_expandable = new ArrayList<>();


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // init runs after inflation because it looks up the RecyclerView in this view.
        view = inflater.inflate(R.layout.fragment_faq_event, container, false);
        init();
        return view;
    }


    /**
     * Replaces list_expandable with six fixed items; questions 4 to 6 carry much longer answer
     * text than the first three.
     */
    private void StaticData() {

        list_expandable = new ArrayList<>();
        ExpandableItem item = new ExpandableItem();
        item.setHeader("FAQ question 1 goes right here?");
        item.setChild("Answer to question 1 goes here......");
        list_expandable.add(item);

        ExpandableItem item1 = new ExpandableItem();
        item1.setHeader("FAQ question 2 goes right here?");
        item1.setChild("Answer to question 2 goes here......");
        list_expandable.add(item1);

        ExpandableItem item2 = new ExpandableItem();
        item2.setHeader("FAQ question 3 goes right here?");
        item2.setChild("Answer to question 3 goes here......");
        list_expandable.add(item2);

        ExpandableItem item3 = new ExpandableItem();
        item3.setHeader("FAQ question 4 goes right here?");
        item3.setChild("Answer to question 4 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......");
        list_expandable.add(item3);

        ExpandableItem item4 = new ExpandableItem();
        item4.setHeader("FAQ question 5 goes right here?");
        item4.setChild("Answer to question 5 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......");
        list_expandable.add(item4);

        ExpandableItem item5 = new ExpandableItem();
        item5.setHeader("FAQ question 6 goes right here?");
        item5.setChild("Answer to question 6 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......Answer to question 1 goes here......");
        list_expandable.add(item5);
    }

    private void init() {

        // The key must match the "arraylist" key that FAQTabFragment uses; the cast is unchecked,
        // so the stored list must hold ExpandableItem objects.
        if (getArguments() != null) {
            list_expandable = (ArrayList<ExpandableItem>) getArguments().getSerializable("arraylist");
            Log.e("array", list_expandable.toString());

        }

        // A vertical LinearLayoutManager stacks the rows top to bottom.
        ll_manager = new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_faq = (RecyclerView) view.findViewById(R.id.rv_faq);
        rv_faq.setLayoutManager(ll_manager);

        // The adapter receives the list chosen above, and the callback supplies the view holder
        // for every row.
        adapter_faq = new RecyclerViewAdapter(getActivity(), list_expandable,
                new RecyclerViewHolderCallBack() {
                    @Override
                    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // The parent is passed so the row gets layout params, and attachToRoot is
                        // false because RecyclerView adds the view itself.
                        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expandable, parent,
                                false);

                        ExpandableHolder h = new ExpandableHolder(layoutView);
                        return h;
                    }
                }, new RecyclerItemClickListener() {
            // Row clicks do nothing in this fragment.
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition) {

            }
        });

        rv_faq.setAdapter(adapter_faq);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs when this page becomes visible.
        if (isVisibleToUser) {
            Log.e("AgendaTabFragment", "Called");
        }
    }

}
