package states

/** States of a scene made from a template. */
typealias SceneFromTemplateRuleState = app.automation2.SelectionState
