package app.tiles

import app.di.ComponentManager
import javax.inject.Inject

/**
 * Base of the device tiles tab: holds the app's intent factory, which the component sets
 * (ScreenStateUpdater) when the fragment is attached.
 */
abstract class ScreenComponent : HiltProfileFragment() {

    @Inject
    lateinit var componentManager: ComponentManager
}
