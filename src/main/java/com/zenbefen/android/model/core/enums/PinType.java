/*
 * Names three pin kinds, each holding a one-letter code, and converts a code char to its constant
 * and a constant to its display label.
 */
package com.zenbefen.android.model.core.enums;

public enum PinType {
    DIGITAL('d'),
    ANALOG('a'),
    VIRTUAL('v');

    public final char code;

    PinType(char code) {
        this.code = code;
    }

    /**
     * Only 'd' and 'a' are matched exactly. Every other char, whether 'v' or an unknown letter,
     * returns VIRTUAL, so this method never throws.
     */
    public static PinType getPinTypeBasedOnChar(char code) {
        switch(code){
            case 'd':
                return DIGITAL;
            case 'a':
                return ANALOG;
            default:
                return VIRTUAL;
        }
    }

    public String getLabel() {
        switch(this){
            case DIGITAL:
                return "Digital";
            case ANALOG:
                return "Analog";
            default:
                return "Virtual";
        }
    }
}
