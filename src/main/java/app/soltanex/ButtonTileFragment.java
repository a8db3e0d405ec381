package app.soltanex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.v0_2;

import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.tiles.AbstractButtonTileTemplate;

import app.ui.tiles.TileFactory;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Base fragment for button tiles that sets up Hilt injection itself: it wraps the context, creates
 * the component lazily and injects once.
 */
public abstract class ButtonTileFragment<T extends AbstractButtonTileTemplate> extends TileFactory<T> implements rk.c_2 {

   private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean injected = false;
    private boolean hasParentContext;

    ButtonTileFragment(TileMode mode) {
        super(mode);
    }

    /**
     * The wrapped context is built only once; later calls reuse it.
     */
    private void ensureInjected() {
        if (this.baseContext == null) {
            this.baseContext = f_2.b(super.getContext(), this);
            this.hasParentContext = mk.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object D0() {
        return this.getComponentManager().D0();
    }

    @Override
    public Context getContext() {
        // Before attach, with no parent context recorded, null is returned rather than creating
        // the wrapper too early.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        } else {
            this.ensureInjected();
            return this.baseContext;
        }
    }

    @Override
    public v0_2.b_2 getDefaultViewModelProviderFactory() {
        return pk.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field makes sure only one component manager is ever
     * created, even when threads race.
     */
    public final f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * The injected flag stops a second injection when both onAttach overloads run.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.D0()).inject((SoltaNexConstructor)rk.e_2.a(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureInjected();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the wrapped context so inflated views see the injected
        // component.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.baseContext;
        // Attaching again to a different activity fails this check, because the cached wrapper
        // still points at the first one.
        rk.d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureInjected();
        this.inject();
    }
}
