/*
 * Returns its receiver; appending it to a when makes the when an expression, which must be
 * exhaustive.
 */
@file:JvmName("CommonExtKt")

package io.evsavan.videos.presentation.utils

val <T> T.exhaustive: T
    get() = this
