/*
 * Holds scan results shared across screens: JSON payloads for ID, card and selfie outcomes, plus
 * the raw recognizer results for ID and card scans. All of these are public mutable fields on one
 * process-wide instance. Every reader and writer reaches that same object through getInstance,
 * which creates it lazily while holding the class lock.
 */
package com.lorverel.wrapper.camera;

import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;

import org.json.JSONObject;

public class IDCardDataManager {
    private static IDCardDataManager instance;

    public JSONObject jsonIDSuccessData;
    public JSONObject jsonIDFailData;

    public JSONObject jsonCardSuccessData;
    public JSONObject jsonCardFailData;

    public JSONObject jsonSelfieSuccessData;
    public JSONObject jsonSelfieResultData;

    public BlinkIdCombinedRecognizer.Result scanIDResult;
    public BlinkCardRecognizer.Result scanCardResult;
    private IDCardDataManager() {
    }

    public static synchronized IDCardDataManager getInstance() {
        if (instance == null) {
            instance = new IDCardDataManager();
        }
        return instance;
    }

}
