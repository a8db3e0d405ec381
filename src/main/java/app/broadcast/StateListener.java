/*
 * Callback that receives each new state value of type StateT.
 */
package app.broadcast;

public interface StateListener<StateT> {

    void onStateChanged(StateT state);

}
