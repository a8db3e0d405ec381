/*
 * Single-method interface that takes an int position through setPosition.
 */
package hilt.widget;

public interface WidgetPositionInjector {

    void setPosition(int position);
}
