package com.microblink.entities.recognizers.blinkid.generic.classinfo;

import com.microblink.activity.ScanActivity;

import org.json.JSONObject;

import java.io.Serializable;

/*
 * A plain stand-in for the scanning SDK's document class (type and issuing country), used because
 * that SDK is served by no registry here. An absent type is NONE.
 */
public class ClassInfo implements Serializable {
    private final Type type;
    private final String countryName;
    private final String isoAlpha2CountryCode;
    private final String isoAlpha3CountryCode;

    public ClassInfo(JSONObject doc) {
        type = ScanActivity.choice(doc, "type", Type.NONE);
        countryName = doc.optString("countryName");
        isoAlpha2CountryCode = doc.optString("isoAlpha2CountryCode");
        isoAlpha3CountryCode = doc.optString("isoAlpha3CountryCode");
    }

    public Type getType() {
        return type;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoAlpha2CountryCode() {
        return isoAlpha2CountryCode;
    }

    public String getIsoAlpha3CountryCode() {
        return isoAlpha3CountryCode;
    }
}
