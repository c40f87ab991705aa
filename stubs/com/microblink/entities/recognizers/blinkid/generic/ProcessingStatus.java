package com.microblink.entities.recognizers.blinkid.generic;

/*
 * A plain stand-in for the scanning SDK's processing status, used because that SDK is served by no
 * registry here. Only the constants the project names.
 */
public enum ProcessingStatus {
    Success, DetectionFailed, ImagePreprocessingFailed, StabilityTestFailed, ScanningWrongSide,
    FieldIdentificationFailed, MandatoryFieldMissing, InvalidCharactersFound, ImageReturnFailed,
    BarcodeRecognitionFailed, MrzParsingFailed, ClassFiltered, UnsupportedClass,
    UnsupportedByLicense, AwaitingOtherSide, NotScanned
}
