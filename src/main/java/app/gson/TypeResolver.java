package app.gson;

import com.google.gson.JsonElement;

/**
 * Picks the concrete class of a polymorphic model type from its JSON; null when none applies.
 */
public interface TypeResolver<T> {

    Class<? extends T> resolve(JsonElement element);
}
