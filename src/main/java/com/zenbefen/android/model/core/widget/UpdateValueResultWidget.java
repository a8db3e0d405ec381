/*
 * Applies a value for a target, pin type and pin, and reports the outcome as a boolean.
 */
package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.enums.PinType;

public interface UpdateValueResultWidget {

    boolean updateValue(int targetId, PinType pinType, int pin, String value);
}
