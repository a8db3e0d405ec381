/*
 * Categories for grouping widgets. The order of the constants fixes their ordinal values.
 */
package com.zenbefen.android.model.core.enums;

public enum WidgetGroup {
    CONTROLLERS, DISPLAYS, NOTIFICATIONS, OTHER, SENSORS, INTERFACE, DEVICE_MANAGEMENT

}
