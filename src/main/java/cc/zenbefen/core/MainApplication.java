package cc.zenbefen.core;

import app.di.AppComponent;

import com.zenbefen.android.App;

/**
 * The app's Application (named in the manifest): its component creates the repositories,
 * trackers and cache and hands them to App before App.onCreate uses them.
 */
public final class MainApplication extends App {

    @Override
    protected Object createComponent() {
        return new AppComponent(this);
    }
}
