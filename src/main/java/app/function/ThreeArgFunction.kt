/*
 * Three-argument function: invoke takes P1, P2 and P3, returning R.
 */
package app.function

import app.function.FunctionBase

interface ThreeArgFunction<P1, P2, P3, R> : FunctionBase<R> {
    operator fun invoke(t1: P1, t2: P2, t3: P3) : R
}
