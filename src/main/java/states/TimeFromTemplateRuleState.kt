package states

/** States of a time rule made from a template. */
typealias TimeFromTemplateRuleState = app.automation2.DeviceModeState
