/*
 * Implements the live preview interface so that nothing happens: subscribing and unsubscribing by
 * camera id have no effect.
 */
package io.zalravio.kmpsharedpresentation.services

import io.zalravio.kmpdomain.services.IStructurableLivePreviewProviding

/** Заглушка: живое превью не предоставляется, вызовы ничего не делают. */
object NoOpStructurableLivePreviewProviding : IStructurableLivePreviewProviding {
	override fun subscribeStructurableLivePreview(cameraId: String) = Unit
	override fun unsubscribeStructurableLivePreview(cameraId: String) = Unit
	/**
	 * Returns an empty lambda rather than Unit, so onImage is never invoked and calling the result
	 * does nothing.
	 */
	override fun bindStructurableLivePreview(cameraId: String, onImage: (Any) -> Unit) = { }
}
