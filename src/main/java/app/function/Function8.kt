/*
 * Eight parameter types plus R; declares no invoke of its own.
 */
package app.function

import app.function.FunctionBase

interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> : FunctionBase<R>
