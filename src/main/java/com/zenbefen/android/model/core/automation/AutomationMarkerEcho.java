/*
 * Empty final class with no fields, methods or behavior of its own.
 */
package com.zenbefen.android.model.core.automation;

final public class AutomationMarkerEcho {
}
