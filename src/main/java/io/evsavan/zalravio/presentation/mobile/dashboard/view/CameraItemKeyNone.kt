/*
 * Returns null for every argument, whatever its value.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

private object CameraItemKeyNone : kotlin.Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
