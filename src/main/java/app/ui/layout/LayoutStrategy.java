/*
 * Base type for a two-state layout change that callers switch with enable and disable.
 */
package app.ui.layout;

public abstract class LayoutStrategy {

    public abstract void enable(boolean isResumed);

    public abstract void disable(boolean isResumed);

}
