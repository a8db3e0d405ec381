/*
 * Maps each automation kind to a title constant from ChartValueConverter, with POWER_SWITCH,
 * SWITCH, RANGE and COLOR getting their own titles and every other kind sharing the default one.
 */
package com.zenbefen.android.model.core.datastream;

import com.zenbefen.android.ChartValueConverter;

public enum AutomationType {

    POWER_SWITCH, SWITCH, RANGE, COLOR, SENSOR, BRIGHTNESS, ENUM, TEMPERATURE_CONTROL;

    /**
     * SENSOR, BRIGHTNESS, ENUM and TEMPERATURE_CONTROL fall through to the default branch, so a
     * newly added constant also gets the default title without a new case.
     */
    public int getTitleResId() {
        switch (this) {
            case POWER_SWITCH:
                return ChartValueConverter.titlePowerSwitch;
            case SWITCH:
                return ChartValueConverter.titleSwitch;
            case RANGE:
                return ChartValueConverter.titleRange;
            case COLOR:
                return ChartValueConverter.titleColor;
            case SENSOR:
            case BRIGHTNESS:
            case ENUM:
            case TEMPERATURE_CONTROL:
            default:
                return ChartValueConverter.titleDefault;
        }
    }

}
