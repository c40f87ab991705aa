package com.microblink.blinkcard.entities.recognizers;

import android.content.Intent;

import com.microblink.activity.ScanActivity;

/*
 * A plain stand-in for the card scanner's recognizer bundle, used because that SDK is served by no
 * registry here. It names its recognizer to ScanActivity and takes the result back from the Intent
 * that ScanActivity returns.
 */
public class RecognizerBundle {
    private final Recognizer recognizer;

    public RecognizerBundle(Recognizer recognizer) {
        this.recognizer = recognizer;
    }

    public void saveToIntent(Intent intent) {
        intent.putExtra(ScanActivity.EXTRA_RECOGNIZER, recognizer.getClass().getName());
    }

    public void loadFromIntent(Intent data) {
        recognizer.result = (Recognizer.Result) data.getSerializableExtra(ScanActivity.EXTRA_RESULT);
    }
}
