/*
 * Assigns an ActionHandler straight into an EditModeHelper's handler field from outside that
 * class.
 */
package app.inject.hilt;

import cc.zenbefen.shell.ActionHandler;

public final class HandlerFieldSetter {
    public static void setHandler(EditModeHelper target, ActionHandler handler) {
        target.handler = handler;
    }
}
