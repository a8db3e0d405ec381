/*
 * ComponentFragmentBaseE casts its generated component to this type to inject a WidgetsGridLayout.
 */
package ui;

public interface InjectorT {
    void inject(WidgetsGridLayout widgetsGridLayout);
}
