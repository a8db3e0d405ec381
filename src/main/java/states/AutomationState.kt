package states

/** Every state the automation view model emits. */
typealias AutomationState = app.automation2.SyncEvent
