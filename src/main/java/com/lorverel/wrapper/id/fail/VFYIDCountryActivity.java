package com.lorverel.wrapper.id.fail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYBaseActivity;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.adapter.CustomListAdapter;
import com.lorverel.wrapper.models.VFYPhoneCodeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Country and document screen of the ID fail flow. Picking a country and then a document returns
 * 1005 with the extras "country" (a countryNames entry) and "document" (a docymenttype entry).
 */
public class VFYIDCountryActivity extends VFYBaseActivity {

    /**
     * Parallel arrays of English country names and ISO 3166 alpha-3 codes, sorted by name. Index 0
     * is a placeholder for the spinners, which skip it.
     */
    public static final String[] countryNames, countryCodes;

    /**
     * Index 0 is a placeholder. The labels are those getDocTypeIdentifierFromClassInfo maps;
     * VFYIDFailedActivity asks only for the front of a "Passport".
     */
    public static final String[] docymenttype = {"Select document type", "Passport", "Driver's License", "Identity Card", "Residence Permit"};

    static {
        Map<String, String> byName = new TreeMap<>(Collator.getInstance(Locale.ENGLISH));
        for (String region : Locale.getISOCountries()) {
            Locale locale = new Locale("", region);
            byName.put(locale.getDisplayCountry(Locale.ENGLISH), locale.getISO3Country());
        }
        countryNames = new String[byName.size() + 1];
        countryCodes = new String[byName.size() + 1];
        countryNames[0] = "Select country";
        countryCodes[0] = "";
        int i = 1;
        for (Map.Entry<String, String> entry : byName.entrySet()) {
            countryNames[i] = entry.getKey();
            countryCodes[i++] = entry.getValue();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_country);
        findViewById(R.id.relatv).setBackgroundColor(VFYConfigSettings.bodyBackgroundColor);
        TextView title = findViewById(R.id.tv_country_title);
        title.setTextColor(VFYConfigSettings.bodyTitleColor);

        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(new CustomListAdapter(this, Arrays.copyOfRange(countryNames, 1, countryNames.length)));
        list.setOnItemClickListener((parent, view, position, id) -> chooseDocument(countryNames[position + 1]));
    }

    private void chooseDocument(String country) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.vfy_country_document_title)
                .setItems(Arrays.copyOfRange(docymenttype, 1, docymenttype.length), (dialog, which) -> {
                    Intent data = new Intent();
                    data.putExtra("country", country);
                    data.putExtra("document", docymenttype[which + 1]);
                    setResult(1005, data);
                    finish();
                })
                .show();
    }

    /**
     * Objects {name, dial_code, code} for every region libphonenumber supports, sorted by English
     * name and then region code, e.g. {"name":"Canada","dial_code":"+1","code":"CA"}. Index 0 is a
     * placeholder with empty codes.
     */
    public static JSONArray getPhoneCodeList() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<VFYPhoneCodeModel> codes = new ArrayList<>();
        for (String region : util.getSupportedRegions())
            codes.add(new VFYPhoneCodeModel(new Locale("", region).getDisplayCountry(Locale.ENGLISH), "+" + util.getCountryCodeForRegion(region), region));
        Collator collator = Collator.getInstance(Locale.ENGLISH);
        Collections.sort(codes, (a, b) -> {
            int byName = collator.compare(a.name, b.name);
            return byName != 0 ? byName : a.code.compareTo(b.code);
        });
        codes.add(0, new VFYPhoneCodeModel("Select phone code", "", ""));
        JSONArray array = new JSONArray();
        try {
            for (VFYPhoneCodeModel code : codes)
                array.put(new JSONObject().put("name", code.name).put("dial_code", code.dial_code).put("code", code.code));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return array;
    }
}
