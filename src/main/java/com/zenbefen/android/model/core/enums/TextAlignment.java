/*
 * Turns one alignment into the values that different layout APIs expect: a constraint bias, a flex
 * justify code and Android Gravity flags. In every method, MIDDLE takes the default branch and
 * gets the centred value.
 */
package com.zenbefen.android.model.core.enums;

import android.view.Gravity;

public enum TextAlignment {
    LEFT, RIGHT, MIDDLE;

    /**
     * The bias runs from 0 at the start edge to 1 at the end edge, so MIDDLE sits halfway, at 0.5.
     */
    public float getConstraintBias() {
        switch (this) {
            case RIGHT:
                return 1f;
            case LEFT:
                return 0f;
            default:
                return 0.5f;
        }
    }

    public int getFlexJustifyContent() {
        switch (this) {
            case RIGHT:
                return 1;
            case LEFT:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Each horizontal edge is paired with vertical centring.
     */
    public int getGravity() {
        switch (this) {
            case RIGHT:
                return Gravity.END | Gravity.CENTER_VERTICAL;
            case LEFT:
                return Gravity.START | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.CENTER;
        }
    }

    /**
     * ORs a horizontal flag into the gravity the caller passes in, for example Gravity.TOP with
     * LEFT gives TOP | START.
     */
    public int getGravity(int gravity) {
        switch (this) {
            case RIGHT:
                return gravity | Gravity.END;
            case LEFT:
                return gravity | Gravity.START;
            default:
                return gravity | Gravity.CENTER_HORIZONTAL;
        }
    }
}
