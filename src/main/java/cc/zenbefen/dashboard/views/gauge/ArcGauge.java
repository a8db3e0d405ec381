/*
 * Declares ArcGauge as a final class with no fields, methods or constructors.
 */
package cc.zenbefen.dashboard.views.gauge;

public final class ArcGauge {
}
