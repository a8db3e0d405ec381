package cc.zenbefen.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the dashboard grid: the view gets its dependencies from the view component of the
 * activity or fragment it is created in, once, when it is constructed (not in the layout editor).
 */
public abstract class InjectableViewGroup extends ViewGroup implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;

    private boolean injected;

    InjectableViewGroup(Context context) {
        super(context);
        inject();
    }

    InjectableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    InjectableViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected && !isInEditMode()) {
            injected = true;
            ((WidgetsGridLayoutInjector) generatedComponent())
                    .injectWidgetsGridLayout(UnsafeCasts.<WidgetsGridLayout>unsafeCast(this));
        }
    }
}
