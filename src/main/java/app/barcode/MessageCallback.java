/*
 * Receives a message key and its posting fragment; MessageFragment ignores the result.
 */
package app.barcode;

import androidx.fragment.app.Fragment;

public interface MessageCallback {

    boolean onMessage(String message, Fragment messageFragment);

}
