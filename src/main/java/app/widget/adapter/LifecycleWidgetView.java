/*
 * Widget view that records whether it is started and resumed from the four LifecycleListener
 * callbacks. WidgetViewManager calls onStart and onResume right after creating one when its host
 * lifecycle is already in those states.
 */
package app.widget.adapter;

public abstract class LifecycleWidgetView extends BaseWidgetView implements LifecycleListener {
    private boolean started;
    private boolean resumed;

    public LifecycleWidgetView(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onStart() {
        this.started = true;
    }

    @Override
    public void onStop() {
        this.started = false;
    }

    @Override
    public void onResume() {
        this.resumed = true;
    }

    @Override
    public void onPause() {
        this.resumed = false;
    }
}
