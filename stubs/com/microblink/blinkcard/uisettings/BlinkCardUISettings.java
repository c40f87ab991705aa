package com.microblink.blinkcard.uisettings;

import android.content.Intent;

import com.microblink.activity.ScanActivity;
import com.microblink.blinkcard.entities.recognizers.RecognizerBundle;

/*
 * A plain stand-in for the card scanner's scan settings, used because that SDK is served by no
 * registry here. The scanning screen is ScanActivity.
 */
public class BlinkCardUISettings {
    private final RecognizerBundle bundle;

    public BlinkCardUISettings(RecognizerBundle bundle) {
        this.bundle = bundle;
    }

    public Class<?> getTargetActivity() {
        return ScanActivity.class;
    }

    public void saveToIntent(Intent intent) {
        bundle.saveToIntent(intent);
    }
}
