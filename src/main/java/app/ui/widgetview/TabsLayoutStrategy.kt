/*
 * Lays out the tabs widget across the full width of its ConstraintLayout parent, with its height
 * wrapping its content.
 */
package app.ui.widgetview

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs

class TabsLayoutStrategy : HiltWidgetBaseFragment<Tabs>() {

    override fun isFullWidth(widget: Tabs): Boolean = true

    /**
     * MATCH_CONSTRAINT width with start and end pinned to the parent stretches the view edge to
     * edge; gridMode is not used.
     */
    override fun createLayoutParams(widget: Tabs, gridMode: GridMode): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }
}
