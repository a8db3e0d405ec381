/*
 * Builds a new libphonenumber PhoneNumberUtil from the given Context on each call.
 */
package app.di

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberModule {

    fun createPhoneNumberUtil(context: Context): PhoneNumberUtil {
        return PhoneNumberUtil.createInstance(context)
    }

}
