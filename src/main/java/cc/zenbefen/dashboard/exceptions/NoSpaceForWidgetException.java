/*
 * Checked exception that only passes a caller-supplied message up to Exception.
 */
package cc.zenbefen.dashboard.exceptions;

public class NoSpaceForWidgetException extends Exception {

    public NoSpaceForWidgetException(String msg) {
        super(msg);
    }

}
