/*
 * Contract for turning a grayscale setting on or off with one boolean.
 */
package ui.settings;

public interface GrayScaleToggle {
    void setGrayScale(boolean value);
}
