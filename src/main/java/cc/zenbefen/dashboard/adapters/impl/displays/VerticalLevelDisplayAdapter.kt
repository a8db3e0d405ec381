package cc.zenbefen.dashboard.adapters.impl.displays

import android.content.res.Configuration
import cc.zenbefen.dashboard.views.level.LevelView

class VerticalLevelDisplayAdapter : LevelDisplayAdapter() {

    override fun applyOrientation(levelView: LevelView) {
        // The parent class does the rest of the configuration.
        levelView.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
    }

}
