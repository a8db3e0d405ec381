package cc.zenbefen.core.activity

/**
 * How the side panel sits beside the main content: over it (compact windows) or side by side
 * (wide windows), with or without an open panel.
 */
sealed class PanelLayoutState {
    sealed class OverlayLayout : PanelLayoutState() {
        object OverlayNoPanel : OverlayLayout()
        object OverlayWithPanel : OverlayLayout()
    }

    sealed class SideBySideLayout : PanelLayoutState() {
        object SideBySideNoOverlay : SideBySideLayout()
        object SideBySideWithPanel : SideBySideLayout()
    }
}
