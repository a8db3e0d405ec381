package app.terminal;

/**
 * Injects dependencies into a {@link TerminalDefaultSettings}.
 */
public interface WidgetInjectorAlt {

    /**
     * Called once per fragment instance, from inject().
     */
    void inject(TerminalDefaultSettings TmpVal);

}
