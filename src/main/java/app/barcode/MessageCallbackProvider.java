/*
 * Lets an activity give MessageFragment a callback for each newly posted key.
 */
package app.barcode;

public interface MessageCallbackProvider {

    MessageCallback getMessageCallback();

}
