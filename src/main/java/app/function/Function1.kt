/*
 * One-argument function: invoke takes a P1 and returns an R.
 */
package app.function

import app.function.FunctionBase

interface Function1<P1, R> : FunctionBase<R> {
    operator fun invoke(t1: P1) : R
}
