package states

/** States of a new data stream rule; DeviceListIdleState starts it, DeviceListRefreshingState shows its editor with the name. */
typealias DataStreamRuleState = app.automation2.DeviceListState
