/*
 * ComponentViewBaseD casts its generated component to this type to inject an InjectTargetN.
 */
package ui;

public interface InjectorN {
    void inject(InjectTargetN injectTargetN);
}
