/*
 * Contract for filling label and details text views from app settings, with a variant that also
 * binds a button.
 */
package app.textsettings

import android.widget.Button
import android.widget.TextView
import com.zenbefen.android.model.core.AppSettings

interface AppSettingsTextBinder {

    fun bindSettings(labelTextView: TextView, detailsTextView: TextView, settings: AppSettings)

    fun bindSettingsWithButton(
        labelTextView: TextView,
        detailsTextView: TextView,
        button: Button,
        settings: AppSettings,
    )
}
