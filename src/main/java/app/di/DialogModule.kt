/*
 * Provides a FirstTimeExperienceHost that overrides nothing and keeps the interface's defaults.
 */
package app.di

import app.callbacks.FirstTimeExperienceHost

class DialogModule {

    class DefaultDialogHandler : FirstTimeExperienceHost

    fun createDialogHandler(): FirstTimeExperienceHost = DefaultDialogHandler()
}
