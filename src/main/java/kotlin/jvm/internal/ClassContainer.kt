/*
 * Extends KDeclarationContainer with a, which returns a Java Class.
 */
package kotlin.jvm.internal

import reflection.KDeclarationContainer

public interface d_2 : KDeclarationContainer {
    public fun a(): Class<*>
}
