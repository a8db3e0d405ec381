/*
 * Five parameter types plus R; declares no invoke of its own.
 */
package app.function

import app.function.FunctionBase

interface Function5<P1, P2, P3, P4, P5, R> : FunctionBase<R>
