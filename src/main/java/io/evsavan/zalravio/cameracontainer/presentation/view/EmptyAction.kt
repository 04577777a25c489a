/*
 * Because the object is private, it is visible only within this file.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Stateless singleton that does nothing when invoked; usable as a default callback.
 */
private object EmptyAction : () -> Unit {
	override fun invoke() {}
}
