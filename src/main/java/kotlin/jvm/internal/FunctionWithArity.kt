package kotlin.jvm.internal

import app.function.FunctionBase

/**
 * Adds arity to FunctionBase so callers can check how many arguments it takes.
 */
internal interface i_2<R> : FunctionBase<R> {
    /**
     * Number of arguments the function takes.
     */
    public val arity: Int
}
