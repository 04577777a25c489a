/*
 * A stateless callback taking a String that ignores its argument entirely.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) {}
}
