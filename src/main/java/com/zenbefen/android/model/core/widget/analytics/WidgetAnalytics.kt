/*
 * Models a widget's analytics settings as a sealed Parcelable hierarchy with two variants: an
 * interaction with one title, and a button or switch that also has on and off titles. Each variant
 * takes isEnabled straight from its enabled flag. It reports isDisabled only when that flag is
 * false and every title is null or empty.
 */
package com.zenbefen.android.model.core.widget.analytics

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy
import app.gson.GsonStrategy
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class WidgetAnalytics : Parcelable {
    open val isDisabled: Boolean get() = true
    open val isEnabled: Boolean get() = true

    @Parcelize
    data class InteractionAnalytics(
        @GsonStrategy(ExcludeFalseBooleanStrategy::class)
        var enabled: Boolean = false,
        var title: String? = null,
    ) : WidgetAnalytics() {

        /**
         * With enabled false and title "Tap", both isDisabled and isEnabled are false.
         */
        override val isDisabled: Boolean get() = !enabled && title.isNullOrEmpty()

        override val isEnabled: Boolean get() = enabled
    }

    @Parcelize
    data class ButtonOrSwitchAnalytics(
        @GsonStrategy(ExcludeFalseBooleanStrategy::class)
        var enabled: Boolean = false,
        var title: String? = null,
        var titleOn: String? = null,
        var titleOff: String? = null,
    ) : WidgetAnalytics() {

        /**
         * One non-empty title among the three keeps this variant from counting as disabled.
         */
        override val isDisabled: Boolean get() = !enabled && title.isNullOrEmpty() && titleOn.isNullOrEmpty() && titleOff.isNullOrEmpty()

        override val isEnabled: Boolean get() = enabled
    }
}
