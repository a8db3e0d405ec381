package states

/** States of a new scene; DefaultDeviceState starts it, EmptyDeviceState shows its editor with the name. */
typealias SceneRuleState = app.automation2.DeviceStateBase
