/*
 * Lists board kinds, each with a readable label, and maps a label string back to its constant.
 */
package com.zenbefen.android.model.core.device;

public enum BoardType {

    Arduino("Arduino"),
    BBC_Microbit("BBC Micro:bit"),
    ESP32("ESP32"),
    ESP8266("ESP8266"),
    Lantronix_Fox_3("Lantronix Fox 3"),
    Microduino("Microduino"),
    Onion_Omega("Onion Omega"),
    Particle("Particle"),
    Pycom_WiPy("Pycom WiPy"),
    Raspberry_Pi("Raspberry Pi"),
    Seeed_Wio_Terminal("Seeed Wio Terminal"),
    SparkFun_Zenbefen_Board("SparkFun Zenbefen Board"),
    Teensy("Teensy"),
    TinyDuino("TinyDuino"),
    Other("Other");

    public final String label;

    BoardType(String label) {
        this.label = label;
    }

    public static BoardType find(String label) {
        // Linear, case-sensitive match against each label. A null, unknown or differently cased
        // string, such as "esp32", falls back to Other rather than null.
        for (BoardType t : values()) {
            if (t.label.equals(label)) {
                return t;
            }
        }
        return Other;
    }
}
