package states

/** States of a new sunset rule; OpenDeviceAction starts it, StartDeviceAction shows its editor with the name. */
typealias SunTimeRuleState = app.automation2.DeviceActionState
