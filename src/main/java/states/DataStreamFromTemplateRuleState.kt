package states

/** States of a data stream rule made from a template. */
typealias DataStreamFromTemplateRuleState = app.automation2.DeviceSelectState
