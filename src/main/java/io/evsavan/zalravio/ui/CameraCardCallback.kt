/*
 * A singleton string callback whose invoke ignores its argument entirely.
 */
package io.evsavan.zalravio.ui

data object CameraCardCallback: (String) -> Unit {
    override operator fun invoke(value: String) {}
}
