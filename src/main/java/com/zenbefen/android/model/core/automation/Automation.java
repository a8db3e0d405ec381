/*
 * Holds one automation's settings: id, name, icon, owner, active flag, ignore period, a
 * lookup-info array and a rule that carries the trigger and the ordered action list. The editing
 * methods addAction, updateAction and updateTrigger all change the rule in place, and each does
 * nothing when no rule is set. Instances move between components as Parcels, so writeToParcel and
 * the Parcel constructor must keep the same field order. Equality compares the editable fields,
 * and the hash uses only the id.
 */
package com.zenbefen.android.model.core.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.action.BaseAutomationAction;
import com.zenbefen.android.model.core.automation.rule.BaseAutomationRule;
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule;
import com.zenbefen.android.model.core.automation.rule.SunTimeAutomationRule;
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule;
import com.zenbefen.android.model.core.automation.trigger.BaseTrigger;
import com.zenbefen.android.model.core.automation.trigger.DataStreamTrigger;
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger;
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Objects;

import app.gson.GsonStrategy;

public class Automation implements Parcelable {

    public static final int WAIT_ACTION_COUNT_LIMIT = 10;
    /**
     * The value is in milliseconds: 1 * 60 * 1000 gives 60000.
     */
    public static final int DEFAULT_IGNORE_PERIOD = 1 * 60 * 1000; /*1 minute*/

    public static final String DEFAULT_NAME = "New Automation";

    /**
     * A shared zero-length array for callers that need an empty result without allocating one.
     */
    public static Automation[] EMPTY = new Automation[0];

    private int id;

    private String name;
    private String icon;

    private ZonedDateTime lastTriggeredAt;

    private long ownerId;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isActive;

    /**
     * Gson reads and writes this field under the JSON key "automationRule" instead of the field
     * name.
     */
    @SerializedName("automationRule")
    private BaseAutomationRule rule;

    /**
     * Gson builds this class through its no-arg constructor, so the one-minute default stays when
     * the JSON has no value for this field.
     */
    private int ignorePeriod = DEFAULT_IGNORE_PERIOD;

    /**
     * Starts empty for new instances, so the getter returns an array rather than null until a
     * parcel or JSON overwrites it.
     */
    @Expose
    private LookupInfoArray additionalInfoDTOMap = new LookupInfoArray();

    public Automation() {
    }

    /**
     * The result keeps id 0 and has no rule. The action and trigger editors therefore do nothing
     * on it until setRule is called.
     */
    public static Automation createNew(String icon) {
        Automation newAutomation = new Automation();
        newAutomation.setName(DEFAULT_NAME);
        newAutomation.setIcon(icon);
        newAutomation.setActive(true);
        return newAutomation;
    }


    /**
     * Scans the array in order and returns the first element with a matching id. It returns null
     * for no match or an empty array. Every element must be non-null.
     */
    public static Automation find(int id, Automation... automations) {
        for (Automation automation : automations) {
            if (automation.getId() == id) {
                return automation;
            }
        }
        return null;
    }

    /**
     * An in-range index inserts the action and shifts later actions right. With 3 actions and
     * index 1, the new action takes slot 1 and the old slots 1 and 2 move to 2 and 3. Index -1 or
     * 3 appends it instead.
     */
    public void addAction(BaseAutomationAction action, int index) {
        if (rule == null) {
            return;
        }
        ArrayList<BaseAutomationAction> actions = rule.getActions();
        if (index >= 0 && index < actions.size()) {
            actions.add(index, action);
        } else {
            actions.add(action);
        }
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

        Automation that = (Automation) o;

        if (id != that.id)
            return false;
        if (isActive != that.isActive)
            return false;
        if (ignorePeriod != that.ignorePeriod)
            return false;
        if (!Objects.equals(name, that.name))
            return false;
        if (!Objects.equals(icon, that.icon))
            return false;
        return Objects.equals(rule, that.rule);
    }

    public LookupInfoArray getAdditionalInfoDTOMap() {
        return additionalInfoDTOMap;
    }

    public String getAsText() {
        return "";
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIgnorePeriod() {
        return ignorePeriod;
    }

    public ZonedDateTime getLastTriggeredAt() {
        return lastTriggeredAt;
    }

    public String getName() {
        return name;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public BaseAutomationRule getRule() {
        return rule;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIgnorePeriod(int ignorePeriod) {
        this.ignorePeriod = ignorePeriod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRule(BaseAutomationRule rule) {
        this.rule = rule;
    }

    /**
     * An in-range index replaces the action at that slot, so the list size is unchanged. An
     * out-of-range index appends instead: with 2 actions and index 5, the list grows to 3.
     */
    public void updateAction(BaseAutomationAction action, int index) {
        if (rule == null) {
            return;
        }
        ArrayList<BaseAutomationAction> actions = rule.getActions();
        if (index >= 0 && index < actions.size()) {
            actions.remove(index);
            actions.add(index, action);
        } else {
            actions.add(action);
        }
    }

    /**
     * Copies the new trigger into the rule's existing trigger object only when the rule subclass
     * and the trigger subclass match. A mismatched pair or a null rule is ignored without an
     * error.
     */
    public void updateTrigger(BaseTrigger trigger) {
        if (rule instanceof DataStreamAutomationRule) {
            if (trigger instanceof DataStreamTrigger) {
                ((DataStreamAutomationRule) rule).getTrigger().set((DataStreamTrigger) trigger);
            }
        } else if (rule instanceof SunTimeAutomationRule) {
            if (trigger instanceof SunTimeTrigger) {
                ((SunTimeAutomationRule) rule).getTrigger().set((SunTimeTrigger) trigger);
            }
        } else if (rule instanceof TimeAutomationRule) {
            if (trigger instanceof TimeTrigger) {
                ((TimeAutomationRule) rule).getTrigger().set((TimeTrigger) trigger);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeSerializable(this.lastTriggeredAt);
        dest.writeLong(this.ownerId);
        dest.writeInt(this.ignorePeriod);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.rule, flags);
        dest.writeParcelable(this.additionalInfoDTOMap, flags);
    }

    /**
     * The rule goes through BaseAutomationRule.clone, but the additionalInfoDTOMap and
     * lastTriggeredAt references are assigned directly. That means the new object shares those two
     * with the source.
     */
    public Automation(Automation source) {
        this.id = source.id;
        this.name = source.name;
        this.icon = source.icon;
        this.lastTriggeredAt = source.lastTriggeredAt;
        this.ownerId = source.ownerId;
        this.isActive = source.isActive;
        this.rule = BaseAutomationRule.clone(source.rule);
        this.additionalInfoDTOMap = source.additionalInfoDTOMap;
        this.ignorePeriod = source.ignorePeriod;
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them.
     */
    protected Automation(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.lastTriggeredAt = (ZonedDateTime) in.readSerializable();
        this.ownerId = in.readLong();
        this.ignorePeriod = in.readInt();
        this.isActive = in.readByte() != 0;
        this.rule = in.readParcelable(BaseAutomationRule.class.getClassLoader());
        this.additionalInfoDTOMap = in.readParcelable(LookupInfoArray.class.getClassLoader());
    }

    public static final Creator<Automation> CREATOR = new Creator<Automation>() {
        @Override
        public Automation createFromParcel(Parcel source) {
            return new Automation(source);
        }

        @Override
        public Automation[] newArray(int size) {
            return new Automation[size];
        }
    };
}
