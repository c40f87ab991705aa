/*
 * Feeds an array of nationality names to a spinner: getCount returns the array length and each
 * drop-down row shows list[position] in its text view.
 */
package com.lorverel.wrapper.id.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorverel.wrapper.R;

public class SpNationalityAdapter extends ArrayAdapter {
    private final Activity activity;
    private final String[] list;

    public SpNationalityAdapter(Activity context, String[] list) {
        super(context, R.layout.sp_item_view);
        this.activity = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The closed view is inflated only when there is nothing to recycle; this method sets
            // no text on it.
            convertView = LayoutInflater.from(activity).inflate(R.layout.sp_item_view, parent, false);
            return convertView;

        } else
            return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Position must lie within the array; a recycled drop-down row keeps its layout and only
        // its text is replaced.
        final String itemText = list[position];
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.sp_item_dropdown, parent, false);
            convertView.setTag("");

        }
        TextView name =  convertView.findViewById(R.id.contrytxt);
        name.setText(itemText);
        return convertView;
    }

}
