package states

/** States of a new time rule; ReadyDeviceStatus starts it, ErrorDeviceStatus shows its editor with the name. */
typealias TimeRuleState = app.automation2.DeviceStatusState
