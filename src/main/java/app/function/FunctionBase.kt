package app.function

/**
 * Common type of the function interfaces of this package (Function0 ... Function12): a Kotlin
 * function returning R.
 */
interface FunctionBase<out R> : Function<R>
