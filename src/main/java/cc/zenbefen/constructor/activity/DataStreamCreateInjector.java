package cc.zenbefen.constructor.activity;

/**
 * Component entry point that injects fields into a data stream create activity.
 */
public interface DataStreamCreateInjector {

    void injectDataStreamCreateActivity(DataStreamCreateActivity activity);

}
