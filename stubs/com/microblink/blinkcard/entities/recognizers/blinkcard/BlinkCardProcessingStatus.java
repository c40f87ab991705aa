package com.microblink.blinkcard.entities.recognizers.blinkcard;

/*
 * A plain stand-in for the card scanner's processing status, used because that SDK is served by no
 * registry here. Only the constants the project names.
 */
public enum BlinkCardProcessingStatus {
    Success, DetectionFailed, ImagePreprocessingFailed, StabilityTestFailed, ScanningWrongSide,
    FieldIdentificationFailed, ImageReturnFailed, UnsupportedCard
}
