/*
 * Generic single-method predicate with infix combinators that return new predicates evaluating the
 * operands with short-circuit and and or.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

fun interface Predicate<T> {
    fun test(t: T): Boolean
}

/**
 * Predicate<in T> lets a predicate over a supertype of T be combined with this one.
 */
infix fun <T> Predicate<T>.and(other: Predicate<in T>): Predicate<T> =
    object : Predicate<T> {
        override fun test(t: T): Boolean = this@and.test(t) && other.test(t)
    }

infix fun <T> Predicate<T>.or(other: Predicate<in T>): Predicate<T> =
    object : Predicate<T> {
        override fun test(t: T): Boolean = this@or.test(t) || other.test(t)
    }

/**
 * Returns the inverse of the receiver only; the other argument is not consulted.
 */
infix fun <T> Predicate<T>.negate(other: Predicate<in T>): Predicate<T> =
    object : Predicate<T> {
        override fun test(t: T): Boolean = !this@negate.test(t)
    }
