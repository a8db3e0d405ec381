/*
 * Contract through which a component fills an InviteUserFragment's injected fields.
 */
package app.inject.support;

public interface FragmentInjectorCompat {
    void inject(InviteUserFragment holder);
}
