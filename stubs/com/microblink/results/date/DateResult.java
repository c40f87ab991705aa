package com.microblink.results.date;

import java.io.Serializable;

/*
 * A plain stand-in for the scanning SDK's date result, used because that SDK is served by no
 * registry here. It is read from document-file text such as "1990-05-17" or "2030-08"; empty text
 * gives no date.
 */
public class DateResult implements Serializable {
    private final Date date;

    public DateResult(String text) {
        if (text.isEmpty()) {
            date = null;
            return;
        }
        String[] parts = text.split("-");
        date = new Date(parts.length > 2 ? Integer.parseInt(parts[2]) : 0,
                parts.length > 1 ? Integer.parseInt(parts[1]) : 0, Integer.parseInt(parts[0]));
    }

    public Date getDate() {
        return date;
    }
}
