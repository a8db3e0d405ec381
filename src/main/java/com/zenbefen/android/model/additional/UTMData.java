/*
 * Three UTM tag values that can be appended to a Uri as the utm_source, utm_medium and
 * utm_campaign query parameters, and passed in a Parcel.
 */
package com.zenbefen.android.model.additional;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public class UTMData implements Parcelable {

    public static final String PARAM_SOURCE = "utm_source";
    public static final String PARAM_MEDIUM = "utm_medium";
    public static final String PARAM_CAMPAIGN = "utm_campaign";

    public final String source;
    public final String medium;
    public final String campaign;

    public UTMData(String source, String medium, String campaign) {
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
    }

    /**
     * Always appends all three parameters to a new Uri, and existing parameters with the same
     * names are kept alongside the new ones.
     */
    public Uri applyTo(Uri uri) {
        return uri.buildUpon()
                .appendQueryParameter(PARAM_SOURCE, source)
                .appendQueryParameter(PARAM_MEDIUM, medium)
                .appendQueryParameter(PARAM_CAMPAIGN, campaign)
                .build();
    }

    /**
     * Only utm_source is checked; if it is present, the input is returned unchanged even when
     * medium or campaign is missing.
     */
    public Uri applyToIfNotAvailable(Uri uri) {
        Set<String> params = uri.getQueryParameterNames();
        if (params.contains(PARAM_SOURCE)) {
            return uri;
        } else {
            return applyTo(uri);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order matches the reads in the protected Parcel constructor.
        dest.writeString(this.source);
        dest.writeString(this.medium);
        dest.writeString(this.campaign);
    }

    protected UTMData(Parcel in) {
        this.source = in.readString();
        this.medium = in.readString();
        this.campaign = in.readString();
    }

    public static final Creator<UTMData> CREATOR = new Creator<UTMData>() {
        @Override
        public UTMData createFromParcel(Parcel source) {
            return new UTMData(source);
        }

        @Override
        public UTMData[] newArray(int size) {
            return new UTMData[size];
        }
    };
}
