/*
 * ComponentFragmentBaseV casts its generated component to this type to inject a GroupFragment.
 */
package ui;

public interface InjectorB {
    void inject(GroupFragment fragment);
}
