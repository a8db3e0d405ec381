package cc.zenbefen.constructor.activity;

/**
 * Component entry point that injects fields into a data stream edit activity.
 */
public interface DataStreamEditInjector {

    void injectDataStreamEditActivity(DataStreamEditActivity activity);

}
