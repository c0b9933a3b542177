package com.jaldatra.appslist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats install and update times for AppInfoActivity.
 */
public class DateAndTimeClass {

    /**
     * The date of the given epoch milliseconds with the month's name, for example "18 Dec 2026".
     */
    public static String getDateWithMonthName(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis));
    }
}
