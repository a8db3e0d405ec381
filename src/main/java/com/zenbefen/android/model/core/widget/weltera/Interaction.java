/*
 * Lists the interaction kinds and their title resources; the two static arrays give the choices
 * available for button and dimmer controls.
 */
package com.zenbefen.android.model.core.widget.weltera;

import com.zenbefen.android.ResourceIds;

public enum Interaction {
    BUTTON, PAGE, STEP;

    static final Interaction[] BUTTON_INTERACTION = new Interaction[]{PAGE, BUTTON};
    static final Interaction[] DIMMER_INTERACTION = new Interaction[]{PAGE, BUTTON, STEP};

    public int getModeTitleResId() {
        switch (this) {
            case BUTTON:
                return ResourceIds.interactionButtonTitle;
            case STEP:
                return ResourceIds.interactionStepTitle;
        }

        // Only PAGE reaches this line.
        return ResourceIds.interactionPageTitle;
    }
}
