package com.microblink.entities.recognizers.blinkid;

/*
 * A plain stand-in for the scanning SDK's document data match result, used because that SDK is
 * served by no registry here. Only the constants the project names.
 */
public enum DataMatchResult {
    NotPerformed, Failed, Success
}
