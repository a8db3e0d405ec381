/*
 * Empty final class in the displays package with no fields or methods.
 */
package cc.zenbefen.dashboard.adapters.impl.displays;

public final class DisplayHelpers {

}
