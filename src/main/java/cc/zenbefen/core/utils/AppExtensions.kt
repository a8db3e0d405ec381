package cc.zenbefen.core.utils

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenbefen.android.App

/**
 * The app's Application from any context.
 */
fun getZenbefenApp(context: Context): App = context.applicationContext as App

/**
 * The app's Application from an attached fragment.
 */
fun getZenbefenApp(fragment: Fragment): App = getZenbefenApp(fragment.requireContext())

/**
 * The app's Application from an attached fragment.
 */
fun Fragment.requireZenbefenApp(): App = getZenbefenApp(requireContext())
