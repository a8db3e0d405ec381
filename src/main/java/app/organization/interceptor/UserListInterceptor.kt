package app.organization.interceptor

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A hook into the organization's member screens (the members tab and the invite form): an app
 * that handles its users elsewhere takes the click or the invite error here. Every member answers
 * "not handled" unless an implementation says otherwise, so the screens run their own way.
 */
interface UserListInterceptor {

    /** Called with the members tab when it is shown. */
    fun register(fragment: Fragment) {}

    /** Called with the invite form when it is shown. */
    fun attach(fragment: Fragment) {}

    /** True when the interceptor took the "manage users" click, so the invite form does not open. */
    fun intercept(context: Context): Boolean = false

    /** True when the interceptor took an invite refused with code 21, so no error dialog shows. */
    fun handleError(context: Context): Boolean = false

    companion object {
        /** Takes nothing: the member screens run their own way. */
        @JvmField
        val NONE: UserListInterceptor = object : UserListInterceptor {}
    }
}
