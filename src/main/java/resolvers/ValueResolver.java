/*
 * Declares a resolver that returns a value of type T given a ValueCreator able to produce one.
 */
package resolvers;

public interface ValueResolver {

    <T> T resolve(ValueCreator<T> valueCreator);

    interface ValueCreator<T> {
        T create();
    }

}
