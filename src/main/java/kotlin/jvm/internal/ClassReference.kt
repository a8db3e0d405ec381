/*
 * Wraps a Java class; two instances are equal exactly when their wrapped classes are equal, and
 * hashing and toString follow that class.
 */
package kotlin.jvm.internal

public class q_2(
    jClass: Class<*>,
    moduleName: String
) : d_2 {
    private val d: Class<*> = jClass
    private val e: String = moduleName

    override fun a(): Class<*> = d

    override fun equals(other: Any?): Boolean =
        other is q_2 && a() == other.a()

    override fun hashCode(): Int = a().hashCode()

    override fun toString(): String {
        return "${a()} (Kotlin reflection is not available)"
    }
}
