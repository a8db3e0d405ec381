package cc.zenbefen.constructor.activity;

/**
 * Component entry point that injects fields into a data stream select activity.
 */
public interface DataStreamSelectInjector {

    void injectDataStreamSelectActivity(DataStreamSelectActivity activity);

}
