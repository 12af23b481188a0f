/*
 * Holds ten fixed time-span labels, ordered from the oldest span to today, plus a shared static
 * counter.
 */
package com.mirerel.whatsapptools.util;

public class TimeLabels {
    public static int counter=0;
    public static final String[] timeLabels = {"within 20 years", "within 10 years","within 5 years"
                            , "within 2 years", "within a year", "within 6 months", "within a month",
                            "within a week","yesterday", "today"};
}
