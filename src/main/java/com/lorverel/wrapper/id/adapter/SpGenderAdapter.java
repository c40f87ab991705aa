/*
 * Feeds a list of gender labels to a spinner; the count follows the list size, and each drop-down
 * row shows list.get(position) in its text view.
 */
package com.lorverel.wrapper.id.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorverel.wrapper.R;

import java.util.List;

public class SpGenderAdapter extends ArrayAdapter {
    private final Activity activity;
    private final List<String> list;

    public SpGenderAdapter(Activity context, List<String> list) {
        super(context, R.layout.sp_item_view);
        this.activity = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // The label is fetched by index, so position must be below list.size(); a reused row keeps
        // its layout and only its text is overwritten.
        final String itemText = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.sp_item_dropdown, parent, false);
            convertView.setTag("");

        }
        TextView name =  convertView.findViewById(R.id.contrytxt);
        name.setText(itemText);
        return convertView;
    }
}
