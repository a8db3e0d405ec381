/*
 * Holds the part shared by every automation rule, a RuleType and an ordered list of actions, along
 * with equality, hashing, Parcel support and a copy constructor that each subclass constructor
 * runs first. writeToParcel writes the type ordinal, or -1 for null, and then the action list, and
 * the Parcel constructor reads them back in that same order before a subclass reads its trigger.
 * clone checks the runtime subclass and calls its copy constructor. create builds a new rule from
 * a template, adding the template's actions and filling the default trigger from the template's
 * trigger. After Gson deserialization, postProcessGson removes actions whose type is null.
 */
package com.zenbefen.android.model.core.automation.rule;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.zenbefen.android.model.core.automation.RuleType;
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction;
import com.zenbefen.android.model.core.automation.template.rule.BaseAutomationRuleTemplate;
import com.zenbefen.android.model.core.automation.template.rule.DataStreamAutomationRuleTemplate;
import com.zenbefen.android.model.core.automation.template.rule.SceneAutomationRuleTemplate;
import com.zenbefen.android.model.core.automation.template.rule.SunTimeAutomationRuleTemplate;
import com.zenbefen.android.model.core.automation.template.rule.TimeAutomationRuleTemplate;
import com.zenbefen.android.model.core.automation.template.trigger.DataStreamTriggerTemplate;
import com.zenbefen.android.model.core.automation.template.trigger.SunTimeTriggerTemplate;
import com.zenbefen.android.model.core.automation.template.trigger.TimeTriggerTemplate;
import com.zenbefen.android.model.core.automation.trigger.DataStreamTrigger;
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger;
import com.zenbefen.android.model.core.automation.trigger.TimeTrigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import app.gson.GsonPostProcess;

public abstract class BaseAutomationRule implements Parcelable {

    /**
     * May be null, which is written to a Parcel as -1.
     */
    private RuleType type;

    /**
     * Every constructor sets this to a list, so methods here use it without a null check.
     */
    private ArrayList<BaseAutomationAction> actions;

    public BaseAutomationRule(RuleType type) {
        this.type = type;
        actions = new ArrayList<>();
    }

    //--------------------- Parcelable ----------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps two different subclasses unequal even when their type and
        // actions match.
        if (o == null || getClass() != o.getClass()) return false;

        BaseAutomationRule that = (BaseAutomationRule) o;

        if (type != that.type) return false;
        // The list comparison is element by element using each action's equals, so the same
        // actions in a different order are not equal.
        return Objects.equals(actions, that.actions);

    }

    //----------------- get -------------------

    public ArrayList<BaseAutomationAction> getActions() {
        // Returns the list itself rather than a copy, so changes made through it change this rule;
        // create adds template actions this way.
        return actions;
    }

    public RuleType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal rules get equal hashes.
        int result = (type != null ? type.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    @GsonPostProcess
    @Keep
    public void postProcessGson() {
        // removeIf needs API 24, so older devices remove through the iterator instead; for example
        // [A with a type, B with a null type] becomes [A].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            actions.removeIf(action -> action.getType() == null);
        } else {
            for (Iterator<? extends BaseAutomationAction> iterator = actions.iterator();
                 iterator.hasNext(); ) {
                BaseAutomationAction action = iterator.next();
                if (action.getType() == null) {
                    iterator.remove();
                }
            }
        }
    }

    //---------------- Parcelable start ----------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal only maps back to the right constant if the reader's RuleType constants are
        // in the same order.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeList(actions);
    }

    /**
     * Copy constructor
     *
     * @param copy object to be copied
     */
    protected BaseAutomationRule(BaseAutomationRule copy) {
        this.type = copy.type;
        // Each action is copied with copy(), so editing the clone's actions leaves the source
        // rule's actions unchanged.
        this.actions = new ArrayList<>(copy.actions.size());
        for (BaseAutomationAction action : copy.actions) {
            this.actions.add(action.copy());
        }
    }

    /**
     * Parcelable constructor
     *
     * @param in a source parcel
     */
    protected BaseAutomationRule(Parcel in) {
        int typeTmp = in.readInt();
        // -1 maps back to null; any other value is used as an index into values().
        this.type = typeTmp == -1 ? null : RuleType.values()[typeTmp];
        this.actions = new ArrayList<>();
        // The base action class loader is passed so the list elements can be rebuilt when it is
        // read back.
        in.readList(this.actions, BaseAutomationAction.class.getClassLoader());
    }

    //---------------- Parcelable interface end ---------------------

    //--------------------- static methods ----------------

    public static BaseAutomationRule clone(BaseAutomationRule rule) {
        // A null rule, or one of an unlisted subclass, matches no branch and is returned as is,
        // without a copy.
        if (rule instanceof DataStreamAutomationRule) {
            return new DataStreamAutomationRule((DataStreamAutomationRule) rule);
        } else if (rule instanceof SunTimeAutomationRule) {
            return new SunTimeAutomationRule((SunTimeAutomationRule) rule);
        } else if (rule instanceof TimeAutomationRule) {
            return new TimeAutomationRule((TimeAutomationRule) rule);
        } else if (rule instanceof SceneAutomationRule) {
            return new SceneAutomationRule((SceneAutomationRule) rule);
        }
        return rule;
    }

    public static BaseAutomationRule create(BaseAutomationRuleTemplate template) {
        if (template instanceof DataStreamAutomationRuleTemplate) {
            DataStreamAutomationRule rule = new DataStreamAutomationRule();
            // The references returned by the template are added without being copied.
            Collections.addAll(rule.getActions(), template.getActions());

            DataStreamTrigger trigger = rule.getTrigger();
            DataStreamTriggerTemplate triggerTemplate =
                    ((DataStreamAutomationRuleTemplate) template).getTrigger();
            if (triggerTemplate != null) {
                // A null condition keeps the trigger's default, but the data stream id is copied
                // even when it is null.
                if (triggerTemplate.getCondition() != null) {
                    trigger.setCondition(triggerTemplate.getCondition());
                }
                trigger.setDataStreamId(triggerTemplate.getDataStreamId());
            }
            return rule;
        } else if (template instanceof SunTimeAutomationRuleTemplate) {
            SunTimeAutomationRule rule = new SunTimeAutomationRule();
            Collections.addAll(rule.getActions(), template.getActions());

            SunTimeTrigger trigger = rule.getTrigger();
            SunTimeTriggerTemplate triggerTemplate =
                    ((SunTimeAutomationRuleTemplate) template).getTrigger();
            if (triggerTemplate != null) {
                // Days, time and type are copied even if they are null.
                trigger.setDays(triggerTemplate.getDays());
                trigger.setTime(triggerTemplate.getTime());
                trigger.setType(triggerTemplate.getType());
            }
            return rule;
        } else if (template instanceof TimeAutomationRuleTemplate) {
            TimeAutomationRule rule = new TimeAutomationRule();
            Collections.addAll(rule.getActions(), template.getActions());

            TimeTrigger trigger = rule.getTrigger();
            TimeTriggerTemplate triggerTemplate =
                    ((TimeAutomationRuleTemplate) template).getTrigger();
            if (triggerTemplate != null) {
                trigger.setDays(triggerTemplate.getDays());
                // A null time keeps the trigger's default time, while days are always copied.
                if (triggerTemplate.getTime() != null) {
                    trigger.setTime(triggerTemplate.getTime());
                }
            }
            return rule;
        } else if (template instanceof SceneAutomationRuleTemplate) {
            // Scene rules have no trigger, so only the actions are carried over.
            BaseAutomationRule rule = new SceneAutomationRule();
            Collections.addAll(rule.getActions(), template.getActions());
            return rule;
        }
        // Reached for a null template or a template of an unlisted type.
        return null;
    }

    //--------------------- static methods ------------------------

}
