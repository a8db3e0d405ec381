package app.injection3

import app.ui.layout.LayoutStrategy

/**
 * The layout of a provisioning step: the same in every orientation, so nothing switches.
 */
class FixedLayoutStrategy : LayoutStrategy() {
    override fun enable(isResumed: Boolean) {
    }

    override fun disable(isResumed: Boolean) {
    }
}
