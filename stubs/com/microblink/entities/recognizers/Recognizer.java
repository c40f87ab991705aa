package com.microblink.entities.recognizers;

import java.io.Serializable;

/*
 * A plain stand-in for the scanning SDK's recognizer, used because that SDK is served by no
 * registry here. RecognizerBundle.loadFromIntent sets the result that ScanActivity returned.
 */
public abstract class Recognizer {
    protected Result result;

    public interface Result extends Serializable {
        enum State {
            Empty, Uncertain, StageValid, Valid
        }

        State getResultState();
    }
}
