/*
 * Lists the four kinds of automation rule and maps each to a new rule instance and to icon, title
 * and description resource ids. createRule pre-fills triggers: time and sun-time rules run on
 * every day in WeekDays.allDays, and sun-time rules also take the device's last known coordinates
 * when one is available.
 */
package com.zenbefen.android.model.core.automation;

import android.content.Context;
import android.location.Location;

import com.zenbefen.android.ResourceIds;
import com.zenbefen.android.model.core.automation.rule.BaseAutomationRule;
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule;
import com.zenbefen.android.model.core.automation.rule.SceneAutomationRule;
import com.zenbefen.android.model.core.automation.rule.SunTimeAutomationRule;
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule;
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger;

import app.location.DeviceLocationProvider;
import app.util.WeekDays;

public enum RuleType {

    SUNSET, TIME, DS, SCENE;

    /**
     * The Context is used only by the SUNSET branch, to ask for the last device location.
     */
    public BaseAutomationRule createRule(Context context) {
        switch (this) {
            case TIME: {
                TimeAutomationRule rule = new TimeAutomationRule();
                // New time rules start on every day in WeekDays.allDays.
                rule.getTrigger().setDays(WeekDays.allDays);
                return rule;
            }
            case SUNSET: {
                SunTimeAutomationRule sunTimeAutomationRule = new SunTimeAutomationRule();
                SunTimeTrigger trigger = sunTimeAutomationRule.getTrigger();
                trigger.setDays(WeekDays.allDays);

                // With no last location the trigger's coordinates stay as SunTimeTrigger set them;
                // with one, the double latitude and longitude are narrowed to float.
                Location location = new DeviceLocationProvider().getLastLocation(context);
                if (location != null) {
                    trigger.setLatitude((float) location.getLatitude());
                    trigger.setLongitude((float) location.getLongitude());
                }

                return sunTimeAutomationRule;
            }
            case SCENE:
                return new SceneAutomationRule();
            case DS:
            // default also catches any constant without its own case, so it would get a
            // data-stream rule; getIcon, getTitle and getDescription use the same fallback.
            default:
                return new DataStreamAutomationRule();
        }
    }

    /**
     * Returns an id from ResourceIds, picked per constant.
     */
    public int getIcon() {
        switch (this) {
            case SUNSET:
                return ResourceIds.iconRuleSunset;
            case TIME:
                return ResourceIds.iconRuleTime;
            case SCENE:
                return ResourceIds.iconRuleScene;
            case DS:
            default:
                return ResourceIds.iconRuleDataStream;
        }
    }

    public int getTitle() {
        switch (this) {
            case SUNSET:
                return ResourceIds.ruleSunsetTitle;
            case TIME:
                return ResourceIds.ruleTimeTitle;
            case SCENE:
                return ResourceIds.ruleSceneTitle;
            case DS:
            default:
                return ResourceIds.ruleDataStreamTitle;
        }
    }

    public int getDescription() {
        switch (this) {
            case SUNSET:
                return ResourceIds.ruleSunsetDescription;
            case TIME:
                return ResourceIds.ruleTimeDescription;
            case SCENE:
                return ResourceIds.ruleSceneDescription;
            case DS:
            default:
                return ResourceIds.ruleDataStreamDescription;
        }
    }

    /**
     * True only for DS, so only data-stream rules require a limit period.
     */
    public boolean isLimitPeriodRequired() {
        return DS == this;
    }

}
