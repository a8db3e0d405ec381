/*
 * ComponentViewBaseA casts its generated component to this type to inject IconTypefaces.
 */
package ui;

public interface Injector {
    void inject(IconTypefaces iconTypefaces);
}
