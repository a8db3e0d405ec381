/*
 * Represents one row of an automation list, built from an AutomationResponseDTO, copied from
 * another entry or restored from a Parcel. It also tracks whether the automation is currently
 * running. The transient received timestamp marks when the entry was created locally, and adding
 * waitDuration to it gives the moment running ends; isRunning and getEndRunning both derive from
 * that pair. The parcel carries received, so a restored entry keeps the original running window.
 * Equality covers every displayed field, while the hash uses only the id.
 */
package com.zenbefen.android.model.core.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.time.ZonedDateTime;
import java.util.Objects;

import app.gson.GsonStrategy;

public class AutomationListEntry implements Parcelable {

    /**
     * A shared zero-length array for callers that need an empty list.
     */
    public static AutomationListEntry[] EMPTY = new AutomationListEntry[0];

    private int id;

    private String name;
    private String icon;

    private int actionCount;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isActive;

    private ZonedDateTime lastTriggeredAt;
    private ZonedDateTime nextTriggeredAt;

    private long waitDuration;
    private String viewText;

    /**
     * Stays COMPLETE unless the DTO, JSON or a parcel supplies another status.
     */
    private AutomationStatus status = AutomationStatus.COMPLETE;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isScene;

    /**
     * Being transient, Gson and Java serialization skip this field. The initializer stamps the
     * local creation time in milliseconds, which anchors the running window.
     */
    private transient long received = System.currentTimeMillis();

    public AutomationListEntry() {
    }

    /**
     * isScene is true only when the DTO's rule is a SceneAutomationRule, and a null rule yields
     * false. waitDuration is not taken from the DTO, so here it stays 0.
     */
    public AutomationListEntry(AutomationResponseDTO automation) {
        this.id = automation.getId();
        this.name = automation.getName();
        this.icon = automation.getIcon();
        this.actionCount = automation.getActionCount();
        this.isActive = automation.isActive();
        this.viewText = automation.getViewText();
        this.lastTriggeredAt = automation.getLastTriggeredAt();
        this.nextTriggeredAt = automation.getNextTriggeredAt();
        this.status = automation.getStatus();
        this.isScene = automation.getRule() instanceof SceneAutomationRule;
        received = System.currentTimeMillis();
    }

    /**
     * Keeps the source's received time instead of restamping it, so a copy reports the same
     * running window as the original.
     */
    public AutomationListEntry(AutomationListEntry source) {
        id = source.id;
        name = source.name;
        icon = source.icon;
        actionCount = source.actionCount;
        isActive = source.isActive;
        lastTriggeredAt = source.lastTriggeredAt;
        nextTriggeredAt = source.nextTriggeredAt;
        this.viewText = source.viewText;
        this.status = source.status;
        this.isScene = source.isScene;
        this.waitDuration = source.waitDuration;
        this.received = source.received;
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null. Every element must be
     * non-null.
     */
    public static AutomationListEntry find(AutomationListEntry[] automationList, int id) {
        for (AutomationListEntry automation : automationList) {
            if (automation.getId() == id) {
                return automation;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AutomationListEntry that = (AutomationListEntry) o;

        if (id != that.id)
            return false;
        if (isActive != that.isActive)
            return false;
        if (actionCount != that.actionCount)
            return false;
        if (isScene != that.isScene)
            return false;
        if (!Objects.equals(name, that.name))
            return false;
        if (!Objects.equals(icon, that.icon))
            return false;
        if (!Objects.equals(lastTriggeredAt, that.lastTriggeredAt))
            return false;
        if (!Objects.equals(nextTriggeredAt, that.nextTriggeredAt))
            return false;
        if (waitDuration != that.waitDuration)
            return false;
        if (!Objects.equals(viewText, that.viewText))
            return false;
        return status == that.status;
    }

    public int getActionCount() {
        return actionCount;
    }

    /**
     * Calculates the time when automation stops running.
     *
     * @return timestamp when automation stops running (in millis),
     * or -1 if the receive time is unknown
     */
    public long getEndRunning() {
        // Example: received 1000 and waitDuration 5000 give 6000. A received value of 0 means the
        // time is unknown.
        if (received == 0) {
            return -1;
        } else {
            return received + waitDuration;
        }
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public ZonedDateTime getLastTriggeredAt() {
        return lastTriggeredAt;
    }

    public String getName() {
        return name;
    }

    public ZonedDateTime getNextTriggeredAt() {
        return nextTriggeredAt;
    }

    public AutomationStatus getStatus() {
        return status;
    }

    public String getViewText() {
        return viewText;
    }

    public long getWaitDuration() {
        return waitDuration;
    }

    @Override
    public int hashCode() {
        // Hashes only the id. Equal entries share an id, so this agrees with equals.
        return Objects.hash(id);
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isRunning() {
        // Running lasts from received until received plus waitDuration. With a waitDuration of 0,
        // or a received value of 0, this is always false.
        return received != 0 && System.currentTimeMillis() < received + waitDuration;
    }

    public boolean isScene() {
        return isScene;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLastTriggeredAt(ZonedDateTime lastTriggeredAt) {
        this.lastTriggeredAt = lastTriggeredAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextTriggeredAt(ZonedDateTime nextTriggeredAt) {
        this.nextTriggeredAt = nextTriggeredAt;
    }

    public void setStatus(AutomationStatus status) {
        this.status = status;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.actionCount);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.lastTriggeredAt);
        dest.writeSerializable(this.nextTriggeredAt);
        dest.writeLong(this.waitDuration);
        dest.writeString(this.viewText);
        // Status is written as its ordinal, with -1 standing for null. Reordering AutomationStatus
        // constants would therefore remap parcelled values.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeByte(this.isScene ? (byte) 1 : (byte) 0);
        // received is parcelled even though it is transient, so a restored entry keeps its
        // original running window.
        dest.writeLong(received);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them.
     */
    private AutomationListEntry(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.actionCount = in.readInt();
        this.isActive = in.readByte() != 0;
        this.lastTriggeredAt = (ZonedDateTime) in.readSerializable();
        this.nextTriggeredAt = (ZonedDateTime) in.readSerializable();
        this.waitDuration = in.readLong();
        this.viewText = in.readString();
        int tmpStatus = in.readInt();
        // Turns -1 back into null; any other value indexes AutomationStatus.values().
        this.status = tmpStatus == -1 ? null : AutomationStatus.values()[tmpStatus];
        this.isScene = in.readByte() != 0;
        this.received = in.readLong();
    }

    public static final Creator<AutomationListEntry> CREATOR = new Creator<AutomationListEntry>() {
        @Override
        public AutomationListEntry createFromParcel(Parcel source) {
            return new AutomationListEntry(source);
        }

        @Override
        public AutomationListEntry[] newArray(int size) {
            return new AutomationListEntry[size];
        }
    };
}
