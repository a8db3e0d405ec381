/*
 * Member-injection hook that InjectableFragment casts its generated component to.
 */
package app.injection;

public interface FragmentBindings {

    void bindFragment(FragmentComponent component);

}
