/*
 * A private function object whose invoke does nothing, usable as an empty callback.
 */
package io.evsavan.zalravio.ui

private object CameraListItemNoOp : () -> Unit {
    override fun invoke() {}
}
