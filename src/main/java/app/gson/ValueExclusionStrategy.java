package app.gson;

/**
 * Decides from a field's value whether the field is skipped on serialization (see GsonStrategy).
 */
public interface ValueExclusionStrategy<T> {

    boolean shouldSkipField(T value);
}
