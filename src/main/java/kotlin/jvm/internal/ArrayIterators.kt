@file:JvmName("b_2")

package kotlin.jvm.internal

/** Provides an iterator for `Array`s */
fun <T> a(array: Array<T>): Iterator<T> = a_2(array)
