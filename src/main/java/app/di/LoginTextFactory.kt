/*
 * Supplies the login screen's text binder. It fills a title and a prompt either with fixed login
 * strings or with the partner sign-up text and action caption from AppSettings.
 */
package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenbefen.android.R
import com.zenbefen.android.model.core.AppSettings
import app.textsettings.AppSettingsTextBinder

class LoginTextFactory {

    fun createLoginText(): AppSettingsTextBinder {
        return LoginTextBinder()
    }

    private class LoginTextBinder : AppSettingsTextBinder {

        /**
         * Shows the title and uses only fixed resources; settings is not read here.
         */
        override fun bindSettings(titleView: TextView, promptView: TextView, settings: AppSettings) {
            titleView.visibility = View.VISIBLE
            titleView.setText(R.string.title_login_client)
            promptView.setText(R.string.prompt_invite_link)
        }

        override fun bindSettingsWithButton(titleView: TextView, promptView: TextView, button: Button, settings: AppSettings) {
            titleView.visibility = View.GONE
            promptView.text = settings?.partnerSignUpText

            // Both casts assume the views sit in parents that use margin layout params. The prompt
            // then takes the hidden title's top margin, so it sits where the title would have
            // been.
            val promptViewLP = promptView.layoutParams as ViewGroup.MarginLayoutParams
            val titleViewLP = titleView.layoutParams as ViewGroup.MarginLayoutParams

            promptViewLP.topMargin = titleViewLP.topMargin

            // Assigning the params back makes the view lay out again with the new margin.
            promptView.layoutParams = promptViewLP

            val actionCaption = settings?.partnerSignUpActionLinkText

            // A null or empty caption falls back to the generic proceed label.
            if (actionCaption == null || actionCaption.isEmpty()) {
                button.setText(R.string.action_proceed)
            } else {
                button.text = settings?.partnerSignUpActionLinkText
            }
        }
    }
}
