/*
 * Maps any argument, including null, to null.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

private object CameraItemAltKeyNone : kotlin.Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
