package com.microblink.results.date;

import java.io.Serializable;

/*
 * A plain stand-in for the scanning SDK's calendar date, used because that SDK is served by no
 * registry here. 0 stands for a part the document does not show.
 */
public class Date implements Serializable {
    private final int day;
    private final int month;
    private final int year;

    public Date(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
