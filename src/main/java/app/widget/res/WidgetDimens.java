package app.widget.res;

/**
 * Resource ids for dimensions, fixed once when the class loads.
 */
public final class WidgetDimens {
    public static final int dimenFirst;

    public static final int dimenSecond;

    static {
        dimenFirst = 2131165350;
        dimenSecond = 2131165360;
    }
}
