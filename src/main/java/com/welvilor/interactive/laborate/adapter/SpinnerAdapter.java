/*
 * Binds SpinnerItem values to a spinner, using one layout for both the closed view and the
 * drop-down rows.
 */
package com.welvilor.interactive.laborate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvilor.interactive.laborate.structure.SpinnerItem;

import java.util.ArrayList;

/**
 * Shows each SpinnerItem's value in the given layout, closed and in the drop-down alike.
 */
public class SpinnerAdapter extends ArrayAdapter<SpinnerItem> {

    private int resource;

    public SpinnerAdapter(Context context, int resource, ArrayList<SpinnerItem> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner reuses the drop-down row, so both look the same.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The root of the layout must be a TextView, or the cast fails. convertView is reused when
        // the spinner offers one.
        TextView textView = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        textView.setText(getItem(position).getValue());
        return textView;
    }
}
