/*
 * Start, stop, resume and pause callbacks that a widget view can receive.
 */
package app.widget.adapter;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onResume();

    void onPause();
}
