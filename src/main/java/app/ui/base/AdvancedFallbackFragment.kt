package app.ui.base

/**
 * The tab shown for a widget whose settings the editor doesn't make in every tab (video, tabs,
 * slope): the widget's preview and, under it, the type's design tab (its data stream and options).
 */
class AdvancedFallbackFragment : HiltScreenWidget()
