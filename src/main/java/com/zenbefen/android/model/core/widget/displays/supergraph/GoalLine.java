/*
 * Three goal-line choices: the goal, above the goal, and below the goal.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

public enum GoalLine {
    GOAL, ABOVE_GOAL, BELOW_GOAL
}
