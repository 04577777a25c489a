/*
 * Single-method functional interface for testing a capacity value, usable as a lambda.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

fun interface CapacityPredicate<T> {
    fun test(value: T): Boolean
}
