/*
 * Marks trigger types as Parcelable, adding no members of its own.
 */
package com.zenbefen.android.model.core.automation.trigger;

import android.os.Parcelable;

public interface BaseTrigger extends Parcelable {
}
