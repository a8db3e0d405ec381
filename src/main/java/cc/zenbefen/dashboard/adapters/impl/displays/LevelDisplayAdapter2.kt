package cc.zenbefen.dashboard.adapters.impl.displays

import cc.zenbefen.dashboard.views.level.LevelView

class LevelDisplayAdapter2 : LevelDisplayAdapter() {

    override fun applyOrientation(levelView: LevelView) {
        // Orientation is passed as a raw constant; the parent class does the rest of the
        // configuration.
        levelView.setOrientation(2)
    }

}
