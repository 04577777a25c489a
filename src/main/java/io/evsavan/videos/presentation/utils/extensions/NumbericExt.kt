/*
 * Byte-size conversions in binary 1024 steps; from* widens to Long, to* truncates.
 */
package io.evsavan.videos.presentation.utils.extensions

fun Int.fromMB() = this * 1024L * 1024L
fun Long.fromMB() = this * 1024L * 1024L
/**
 * Integer division truncates, so 1572864.toMB() is 1.
 */
fun Int.toMB() = this / 1024 / 1024
fun Long.toMB() = this / 1024L / 1024L

fun Int.fromGB() = this * 1024L * 1024L * 1024L
fun Long.fromGB() = this * 1024L * 1024L * 1024L
fun Int.toGB() = this.toMB() / 1024
fun Long.toGB() = this.toMB() / 1024L
