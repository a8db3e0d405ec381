/*
 * ComponentViewBaseZ casts its generated component to this type to inject ViewParents.
 */
package ui;

public interface InjectorW {
    void inject(ViewParents viewParents);
}
