package com.microblink.uisettings;

import android.content.Intent;

import com.microblink.activity.ScanActivity;
import com.microblink.entities.recognizers.RecognizerBundle;

/*
 * A plain stand-in for the scanning SDK's ID scan settings, used because that SDK is served by no
 * registry here. The scanning screen is ScanActivity.
 */
public class BlinkIdUISettings {
    private final RecognizerBundle bundle;

    public BlinkIdUISettings(RecognizerBundle bundle) {
        this.bundle = bundle;
    }

    public Class<?> getTargetActivity() {
        return ScanActivity.class;
    }

    public void saveToIntent(Intent intent) {
        bundle.saveToIntent(intent);
    }
}
