/*
 * Feeds a JSONArray of country objects to a spinner, turning each into a drop-down label built
 * from its name and dial_code fields. The inflater is created once in the constructor and reused
 * for both the closed view and the drop-down rows.
 */
package com.lorverel.wrapper.id.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorverel.wrapper.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpPhoneCodeAdapter extends ArrayAdapter {
    private final Activity activity;
    private JSONArray list;
    LayoutInflater inflater;

    public SpPhoneCodeAdapter(Activity context, JSONArray list) {
        super(context, R.layout.sp_item_view);
        this.activity = context;
        this.list = list;
        inflater = (LayoutInflater.from(activity));
    }

    @Override
    public int getCount() {
        // Counts every array entry, including the placeholder at index 0.
        return list.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sp_item_view, parent, false);
            return convertView;

        } else
            return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        String itemText;
        // An entry with name X and dial_code +1 becomes the label X(+1) below; optString yields an
        // empty string for a missing key, which would give X().
        JSONObject object = list.optJSONObject(position);
        // The first entry is a placeholder without a dial code
        if (position == 0)
            itemText = object.optString("name");
        else
            itemText = object.optString("name") + "(" + object.optString("dial_code") + ")";
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sp_item_dropdown, parent, false);
            convertView.setTag("");

        }
        TextView name =  convertView.findViewById(R.id.contrytxt);
        name.setText(itemText);
        return convertView;
    }
}
