/*
 * Builds a grid page of emoji. Each cell is a centered TextView showing Emojicon text, and a tap
 * passes that Emojicon from the given list to the listener.
 */
package com.welvilor.interactive.laborate.chat.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the emoji popup: the emoji of one category (or the recent ones) in a grid. The list
 * is shown as it is, so changes to it show after notifyDataSetChanged on the grid's adapter.
 */
public class EmojiconGridView extends GridView {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public EmojiconGridView(Context context, final List<Emojicon> data, final OnEmojiconClickedListener listener) {
        super(context);
        // Each column is 48 dp wide, converted to pixels; at a density of 2.0 that is 96 px.
        // AUTO_FIT then fits as many columns as the width allows.
        setColumnWidth((int) (48 * context.getResources().getDisplayMetrics().density));
        setNumColumns(AUTO_FIT);

        // The resource id 0 is never inflated, because getView below builds its own TextView.
        setAdapter(new ArrayAdapter<Emojicon>(context, 0, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell already has its gravity and size set, so only its text is
                // updated.
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(28);
                }
                textView.setText(getItem(position).getEmoji());
                return textView;
            }
        });

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The emoji is read from the same list the adapter shows, so the position always
                // matches the tapped cell.
                listener.onEmojiconClicked(data.get(position));
            }
        });
    }
}
