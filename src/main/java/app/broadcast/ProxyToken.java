package app.broadcast;

/**
 * Marks the package-internal way of making a {@link ReceiverProxy}; callers pass null.
 */
final class ProxyToken {

    private ProxyToken() {
    }
}
