package com.lorverel.wrapper.config;

import com.microblink.blinkcard.uisettings.BlinkCardUISettings;
import com.microblink.uisettings.BlinkIdUISettings;

import org.json.JSONObject;

/**
 * This interface is for to redirect ID scan Activity screen
 */
public interface VFYScanIDCardCallback {
    /**
     * Each scan method receives the UI settings already prepared for one scanning mode.
     */
    void scanWithCard(BlinkCardUISettings settings);

    void scanWithCombine(BlinkIdUISettings settings);

    void scanWithID(BlinkIdUISettings settings);

    void onError(JSONObject errorObject);
}
