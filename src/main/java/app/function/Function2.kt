/*
 * Two-argument function: invoke takes a P1 and a P2, returning R.
 */
package app.function

import app.function.FunctionBase

interface Function2<P1, P2, R> : FunctionBase<R> {
    operator fun invoke(t1: P1, t2: P2) : R
}
