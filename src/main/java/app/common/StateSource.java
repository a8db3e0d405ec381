package app.common;

/**
 * What a broadcast registration tracks the state of (app.broadcast.ReceiverRegistration keeps it
 * for its subclasses).
 */
public interface StateSource {
}
