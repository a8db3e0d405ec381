/*
 * ComponentViewBaseY casts its generated component to this type to inject a BaseFragment.
 */
package ui;

public interface InjectorR {
    void inject(BaseFragment baseFragment);
}
