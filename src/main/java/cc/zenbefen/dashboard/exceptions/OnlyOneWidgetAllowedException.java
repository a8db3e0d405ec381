/*
 * Checked exception that only passes a caller-supplied message up to Exception.
 */
package cc.zenbefen.dashboard.exceptions;

public class OnlyOneWidgetAllowedException extends Exception {

    public OnlyOneWidgetAllowedException(String msg) {
        super(msg);
    }

}
