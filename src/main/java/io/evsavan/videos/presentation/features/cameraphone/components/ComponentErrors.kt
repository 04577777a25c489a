/*
 * Shorthand extensions that wrap any throwable as a common or fatal component error.
 */
@file:JvmName("ComponentErrorKt")

package io.evsavan.videos.presentation.features.cameraphone.components

fun Throwable.wrapCommon() = ComponentError.Common(this)

fun Throwable.wrapFatal() = ComponentError.Fatal(this)
