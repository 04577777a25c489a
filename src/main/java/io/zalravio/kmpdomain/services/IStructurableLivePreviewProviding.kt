/*
 * Declares preview calls keyed by cameraId; binding takes an image callback and returns a function
 * with no arguments.
 */
package io.zalravio.kmpdomain.services

interface IStructurableLivePreviewProviding {

    fun subscribeStructurableLivePreview(cameraId: String)

    fun unsubscribeStructurableLivePreview(cameraId: String)

    fun bindStructurableLivePreview(cameraId: String, onImage: (Any) -> Unit): () -> Unit
}
