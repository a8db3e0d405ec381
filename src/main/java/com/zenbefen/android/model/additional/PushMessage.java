/*
 * Immutable value built from a string-keyed map of push payload fields, with numbers parsed
 * against fixed defaults and enum names resolved through PushMode.get, PushViewActionType.get and
 * PushClickActionType.get. Nothing changes after construction, and isValid reports whether message
 * text arrived. For the Parcelable side, writeToParcel writes every field in a fixed order and the
 * private Parcel constructor reads them back in that same order. Enums travel as ordinals, with -1
 * standing for null. equals and hashCode cover the same eighteen fields, so two messages built
 * from identical payloads compare equal.
 */
package com.zenbefen.android.model.additional;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

import app.util.NumberParser;
import app.util.ParcelUtils;

public class PushMessage implements Parcelable {

    private final String title;
    private final String message;
    /**
     * Never null after the map constructor, since PushMode.get falls back to DEVICES; it can be
     * null only when read from a parcel holding -1.
     */
    private final PushMode mode;
    /**
     * Filled from the payload key name, not channelName.
     */
    private final String channelName;

    private final int orgId;
    private final int deviceId;
    private final long userId;
    private final int automationId;
    private final int pageId;
    /**
     * True only for the exact lowercase text true; other spellings such as TRUE give false.
     */
    private final boolean isCriticalPush;

    private final PushViewActionType viewActionType;
    private final PushClickActionType clickActionType;
    private final String actionTitle;
    private final String actionUrl;

    /**
     * Falls back to the templateId key and stays -1 when neither key yields a value.
     */
    private final int productId;
    private final String imageUrl;
    private final int campaignId;
    private final long eventSequenceId;

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getAutomationId() {
        return automationId;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getChannelName() {
        return channelName;
    }

    public PushClickActionType getClickActionType() {
        return clickActionType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getEventSequenceId() {
        return eventSequenceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public PushMode getMode() {
        return mode;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public PushViewActionType getViewActionType() {
        return viewActionType;
    }

    public boolean isCriticalPush() {
        return isCriticalPush;
    }

    /**
     * Valid when message is non-null and non-empty; title and every other field may be absent.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(message);
    }

    /**
     * Missing keys leave the string fields null. Numeric fields are parsed with a default of 0 for
     * the device, org, user, automation and page ids, and -1 for productId, campaignId and
     * eventSequenceId, which keeps an absent campaign distinguishable from campaign 0.
     */
    public PushMessage(Map<String, String> parameters) {
        this.title = parameters.get("title");
        this.message = parameters.get("message");
        this.mode = PushMode.get(parameters.get("mode"));
        this.channelName = parameters.get("name");

        this.deviceId = NumberParser.parseIntOrDefault(parameters.get("deviceId"), 0);
        this.orgId = NumberParser.parseIntOrDefault(parameters.get("orgId"), 0);
        this.userId = NumberParser.parseLongOrDefault(parameters.get("userId"), 0L);
        this.automationId = NumberParser.parseIntOrDefault(parameters.get("automationId"), 0);
        this.pageId = NumberParser.parseIntOrDefault(parameters.get("pageId"), 0);
        // TextUtils.equals compares null-safely, so a missing key reads as false.
        this.isCriticalPush = TextUtils.equals("true", parameters.get("isCriticalPush"));

        this.viewActionType = PushViewActionType.get(parameters.get("viewActionType"));
        this.clickActionType = PushClickActionType.get(parameters.get("clickActionType"));
        this.actionTitle = parameters.get("actionTitle");
        this.actionUrl = parameters.get("actionUrl");

        // A productId of -1, whether parsed or defaulted, triggers the templateId lookup; for
        // example, a payload with only templateId=42 yields productId 42.
        int localProductId = NumberParser.parseIntOrDefault(parameters.get("productId"), -1);
        if (localProductId == -1) {
            localProductId = NumberParser.parseIntOrDefault(parameters.get("templateId"), -1);
        }
        this.productId = localProductId;

        this.imageUrl = parameters.get("image");
        this.campaignId = NumberParser.parseIntOrDefault(parameters.get("campaignId"), -1);
        this.eventSequenceId = NumberParser.parseLongOrDefault(parameters.get("eventSequenceId"), -1);
    }

    /**
     * Prints productId under the label templateId, matching the fallback key the constructor
     * reads.
     */
    @Override
    public String toString() {
        return "PushMessage{"
                + "title='" + title + '\''
                + ", message='" + message + '\''
                + ", mode=" + mode
                + ", channelName='" + channelName + '\''
                + ", orgId=" + orgId
                + ", deviceId=" + deviceId
                + ", userId=" + userId
                + ", automationId=" + automationId
                + ", pageId=" + pageId
                + ", isCriticalPush=" + isCriticalPush
                + ", actionTitle='" + actionTitle + '\''
                + ", actionUrl='" + actionUrl + '\''
                + ", viewActionType=" + viewActionType
                + ", clickActionType=" + clickActionType
                + ", templateId=" + productId
                + ", imageUrl=" + imageUrl
                + ", campaignId=" + campaignId
                + ", eventSequenceId=" + eventSequenceId
                + '}';
    }

    /* Parcelable related */

    private PushMessage(Parcel in) {
        // Each read must mirror writeToParcel exactly in order and type; adding or moving a field
        // means changing both methods together, or every later field is read from the wrong
        // position.
        title = in.readString();
        message = in.readString();
        int tmpMode = in.readInt();
        // -1 marks a null enum; any other value indexes values(), so the constant order must be
        // the same on the writing and reading side.
        mode = tmpMode == -1 ? null : PushMode.values()[tmpMode];
        channelName = in.readString();
        orgId = in.readInt();
        deviceId = in.readInt();
        userId = in.readLong();
        automationId = in.readInt();
        pageId = in.readInt();
        // The boolean goes through ParcelUtils, paired with ParcelUtils.writeBoolean in
        // writeToParcel.
        isCriticalPush = ParcelUtils.readBoolean(in);
        int tmpViewActionType = in.readInt();
        viewActionType =
                tmpViewActionType == -1 ? null : PushViewActionType.values()[tmpViewActionType];
        int tmpClickActionType = in.readInt();
        clickActionType =
                tmpClickActionType == -1 ? null : PushClickActionType.values()[tmpClickActionType];
        actionTitle = in.readString();
        actionUrl = in.readString();
        productId = in.readInt();
        imageUrl = in.readString();
        campaignId = in.readInt();
        eventSequenceId = in.readLong();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        // Nullable enums are written as their ordinal, or as -1 when null, which the Parcel
        // constructor decodes.
        dest.writeInt(mode == null ? -1 : mode.ordinal());
        dest.writeString(channelName);
        dest.writeInt(orgId);
        dest.writeInt(deviceId);
        dest.writeLong(userId);
        dest.writeInt(automationId);
        dest.writeInt(pageId);
        ParcelUtils.writeBoolean(dest, isCriticalPush);
        dest.writeInt(viewActionType == null ? -1 : viewActionType.ordinal());
        dest.writeInt(clickActionType == null ? -1 : clickActionType.ordinal());
        dest.writeString(actionTitle);
        dest.writeString(actionUrl);
        dest.writeInt(productId);
        dest.writeString(imageUrl);
        dest.writeInt(campaignId);
        dest.writeLong(eventSequenceId);
    }

    /**
     * Static creator the Android framework uses to rebuild instances from a Parcel through the
     * private constructor.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PushMessage that = (PushMessage) o;
        // Compares all eighteen fields: primitives by value, enums by identity, and strings
        // through Objects.equals so that nulls match nulls.
        return orgId == that.orgId
                && deviceId == that.deviceId
                && userId == that.userId
                && automationId == that.automationId
                && pageId == that.pageId
                && productId == that.productId
                && Objects.equals(title, that.title)
                && Objects.equals(message, that.message)
                && mode == that.mode
                && Objects.equals(channelName, that.channelName)
                && Objects.equals(actionTitle, that.actionTitle)
                && Objects.equals(actionUrl, that.actionUrl)
                && viewActionType == that.viewActionType
                && clickActionType == that.clickActionType
                && Objects.equals(imageUrl, that.imageUrl)
                && campaignId == that.campaignId
                && eventSequenceId == that.eventSequenceId
                && isCriticalPush == that.isCriticalPush;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal messages always hash equally.
        return Objects.hash(title, message, mode, channelName, orgId, deviceId, userId,
                automationId, pageId, isCriticalPush, actionTitle, actionUrl,
                viewActionType, clickActionType, productId, imageUrl, campaignId, eventSequenceId);
    }
}
