/*
 * Enumerates two priority levels whose constant names, normal and high, are lowercase.
 */
package com.zenbefen.android.model.core.enums;

public enum NotificationPriority {
    normal,
    high
}
