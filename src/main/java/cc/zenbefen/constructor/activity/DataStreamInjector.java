package cc.zenbefen.constructor.activity;

/**
 * Component entry point that injects fields into a data stream activity.
 */
public interface DataStreamInjector {

    void injectDataStreamActivity(DataStreamActivity activity);

}
