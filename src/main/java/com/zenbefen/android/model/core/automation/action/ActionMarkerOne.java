/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenbefen.android.model.core.automation.action;

public final class ActionMarkerOne {


}
