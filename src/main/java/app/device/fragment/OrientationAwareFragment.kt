/*
 * Base fragment that builds a layout strategy once its view exists and applies it through
 * OrientationStrategy.applyForLifecycle when the view is created, when the configuration changes
 * and when multi-window mode changes. Strategies that are not OrientationStrategy are stored but
 * ignored.
 */
package app.device.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.layout.OrientationStrategy
import app.ui.layout.LayoutStrategy
import app.ui.layout.isInMultiWindow

abstract class OrientationAwareFragment : Fragment() {

    protected var orientationHelper: LayoutStrategy? = null
        private set

    /**
     * Returning null disables every orientation update for the fragment.
     */
    protected abstract fun createOrientationHelper(): LayoutStrategy?

    /**
     * Only OrientationStrategy strategies react; other LayoutStrategy types are
     * kept but never applied.
     */
    protected fun applyOrientation() {
        orientationHelper?.apply {
            if (this is OrientationStrategy) {
                applyForLifecycle(
                    lifecycle,
                    resources.configuration,
                    isInMultiWindow(activity)
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        orientationHelper?.let {
            if (it is OrientationStrategy) {
                it.applyForLifecycle(
                    lifecycle,
                    newConfig,
                    isInMultiWindow(activity)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so callbacks that arrive before the next onViewCreated do nothing.
        orientationHelper = null
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)

        orientationHelper?.let {
            if (it is OrientationStrategy) {
                it.applyForLifecycle(
                    lifecycle,
                    resources.configuration,
                    isInMultiWindowMode
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before applyOrientation runs, or the first application would be skipped.
        orientationHelper = createOrientationHelper()
        applyOrientation()
    }
}
