/*
 * Defines graph bucket sizes, each with a short type code and a length in milliseconds. truncate
 * rounds timestamps down to a bucket boundary, and the two label methods return fixed text for
 * each constant.
 */
package com.zenbefen.android.model.core.enums;

public enum GraphGranularityType {

    SECOND("s", 1000),
    MINUTE("m", 60 * 1000),
    FIFTEEN_MINUTES("15m", 15 * 60 * 1000),
    HOURLY("h", 60 * 60 * 1000),
    DAILY("d", 24 * 60 * 60 * 1000),
    /**
     * The L suffix makes this product long: 30 days is 2,592,000,000 ms, which is above the int
     * maximum of 2,147,483,647, so int arithmetic would overflow here.
     */
    MONTHLY("mo", 30 * 24 * 60 * 60 * 1000L);

    public final String type;
    public final long scale;

    GraphGranularityType(String type, long timeScale) {
        this.type = type;
        this.scale = timeScale;
    }

    public String getLabel() {
        switch (this) {
            case SECOND:
                return "1 sec";
            case MINUTE:
                return "1 min";
            case FIFTEEN_MINUTES:
                return "15 min";
            case DAILY:
                return "1 day";
            case MONTHLY:
                return "1 month";
            // HOURLY is the only constant that reaches this default, so it gets "1 hr"; the
            // default in getShortLabel gives it "1h" the same way.
            default:
                return "1 hr";
        }
    }

    public String getShortLabel() {
        switch (this) {
            case SECOND:
                return "1s";
            case MINUTE:
                return "1min";
            case FIFTEEN_MINUTES:
                return "15min";
            case DAILY:
                return "1d";
            case MONTHLY:
                return "1mo";
            default:
                return "1h";
        }
    }

    /**
     * Integer division drops the remainder: MINUTE with 125,500 gives 2 × 60,000 = 120,000.
     * Negative inputs round toward zero rather than down.
     */
    public long truncate(long value) {
        return (value / (this.scale)) * (this.scale);
    }

}
