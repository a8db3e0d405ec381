package states

/** States of a sunset rule made from a template. */
typealias SunTimeFromTemplateRuleState = app.automation2.DeviceSelectionState
