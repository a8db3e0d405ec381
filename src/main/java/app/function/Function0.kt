/*
 * Function of no arguments returning R through invoke, extending FunctionBase.
 */
package app.function

import app.function.FunctionBase

interface Function0<R> : FunctionBase<R> {
    operator fun invoke() : R
}
