package com.microblink.entities.recognizers.blinkid.generic;

/*
 * A plain stand-in for the scanning SDK's recognition mode, used because that SDK is served by no
 * registry here. Only the constants the project names.
 */
public enum RecognitionMode {
    None, MrzId, MrzVisa, MrzPassport, PhotoId, FullRecognition, BarcodeId
}
