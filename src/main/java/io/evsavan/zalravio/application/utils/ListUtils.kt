/*
 * Collection helpers. indexOfOrNull turns indexOf's -1 into null. Both toggle functions return a
 * new immutable set and leave the receiver unchanged: one flips membership, the other adds or
 * removes by shouldAdd.
 */
package io.evsavan.zalravio.application.utils

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet

fun <T> List<T>.indexOfOrNull(item: T): Int? {
    return indexOf(item).takeIf { it != -1 }
}

fun <T> ImmutableSet<T>.toggle(item: T): ImmutableSet<T> =
    if (contains(item)) minus(item).toImmutableSet() else plus(item).toImmutableSet()

fun ImmutableSet<String>.toggle(item: String, shouldAdd: Boolean): ImmutableSet<String> =
    if (shouldAdd) plus(item).toImmutableSet() else minus(item).toImmutableSet()
