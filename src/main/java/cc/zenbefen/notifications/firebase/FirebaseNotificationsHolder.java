/*
 * Declares an empty, final class with no fields or methods.
 */
package cc.zenbefen.notifications.firebase;

public final class FirebaseNotificationsHolder {
}
