/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.zenbefen.android.model.protocol.action.automation;

public final class AutomationStubD {
}
