/*
 * Supplies one text row per country name to a list view, with the row count equal to the array
 * length.
 */
package com.lorverel.wrapper.id.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorverel.wrapper.R;

public class CustomListAdapter extends BaseAdapter {
    int[] flags;
    Context context;
    String[] countryNames;
    LayoutInflater inflter;

    public CustomListAdapter(Context applicationContext, String[] countryNames) {
        this.context = applicationContext;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The constructor needs a non-null countryNames array, since its length is read here.
        return countryNames.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is not reused, so each row is built
        // from scratch for position i.
        view = inflter.inflate(R.layout.result_row_layout, null);
        TextView names = (TextView) view.findViewById(R.id.contrytxt);
        names.setText(countryNames[i]);
        return view;
    }
}
