/*
 * Writes the userListInterceptor field of an InviteUserFragment from outside that class, as one
 * injection step.
 */
package app.inject.support;

import app.organization.interceptor.UserListInterceptor;

public final class ListenerFieldSetter {
    public static void setListener(InviteUserFragment target, UserListInterceptor interceptor) {
        target.userListInterceptor = interceptor;
    }
}
