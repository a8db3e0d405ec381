package app.inject.support;

import users.UserListInterceptor;

public final class ListenerFieldSetter {
    /**
     * Direct field write; the field must be accessible from this package.
     */
    public static void setListener(InviteUserFragment target, UserListInterceptor interceptor) {
        target.userListInterceptor = interceptor;
    }
}
