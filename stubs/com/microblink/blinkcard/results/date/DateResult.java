package com.microblink.blinkcard.results.date;

/*
 * A plain stand-in for the card scanner's date result, used because that SDK is served by no
 * registry here. Same reading as the ID scanner's date result.
 */
public class DateResult extends com.microblink.results.date.DateResult {
    public DateResult(String text) {
        super(text);
    }
}
