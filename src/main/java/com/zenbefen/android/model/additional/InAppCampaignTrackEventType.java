/*
 * Kinds of in-app campaign event that can be tracked.
 */
package com.zenbefen.android.model.additional;

public enum InAppCampaignTrackEventType {

    IMPRESSION, CLICK

}
