/*
 * Lists the stream kinds with a display label each; DataStream parcels these by ordinal, so the
 * declared order must not change.
 */
package com.zenbefen.android.model.core.datastream;

public enum DataStreamType {

    // ORDER IS IMPORTANT
    VIRTUAL_DS, DIGITAL_DS, ANALOG_DS, ENUM_DS, LOCATION_DS;

    /**
     * Every constant has its own case; the trailing "Virtual" return is needed only because Java
     * requires a return after the switch.
     */
    public String getLabel() {
        switch (this) {
            case VIRTUAL_DS:
                return "Virtual";
            case DIGITAL_DS:
                return "Digital";
            case ANALOG_DS:
                return "Analog";
            case ENUM_DS:
                return "ENUM";
            case LOCATION_DS:
                return "Location";
        }
        return "Virtual";
    }

    /**
     * True for VIRTUAL_DS, DIGITAL_DS and ANALOG_DS, so virtual streams count here too; ENUM_DS
     * and LOCATION_DS return false.
     */
    public boolean isHardwarePinType() {
        switch (this) {
            case VIRTUAL_DS:
            case DIGITAL_DS:
            case ANALOG_DS:
                return true;
        }
        return false;
    }

}
