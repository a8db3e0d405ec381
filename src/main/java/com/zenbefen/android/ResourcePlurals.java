/*
 * Exposes the day, hour, week and month plurals resource ids as static constants, and the private
 * constructor blocks instances.
 */
package com.zenbefen.android;

/**
 * Plurals resource ids.
 */
public final class ResourcePlurals {

    private ResourcePlurals() {
    }

    public static final int pluralDay = R.plurals.pluralDay;
    public static final int pluralHour = R.plurals.pluralHour;
    public static final int pluralMonth = R.plurals.pluralMonth;
    public static final int pluralWeek = R.plurals.pluralWeek;
}
