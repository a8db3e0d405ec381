/*
 * Declares an empty final class with no members or behavior.
 */
package com.zenbefen.android.model.core.automation.condition;

public final class MarkerL {}
