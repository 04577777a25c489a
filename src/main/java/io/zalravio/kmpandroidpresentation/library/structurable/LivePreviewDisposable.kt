/*
 * Ends a live preview binding when a Compose DisposableEffect leaves composition; it unbinds, then
 * drops the camera subscription only when there is no renderer.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.runtime.DisposableEffectResult

import io.zalravio.kmpdomain.services.IStructurableLivePreviewProviding
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel

private class LivePreviewDisposable(
    private val unbind: () -> Unit,
    private val renderer: StructurableLivePreviewRenderer?,
    private val previewProviding: IStructurableLivePreviewProviding,
    private val image: StructurableListItemViewModel.Image
) : DisposableEffectResult {
    override fun dispose() {
        unbind()
        // With no renderer, the image must be a LivePreview; any other image type makes this cast
        // throw ClassCastException.
        if (renderer == null) {
            previewProviding.unsubscribeStructurableLivePreview(
                (image as StructurableListItemViewModel.Image.LivePreview).cameraId
            )
        }
    }
}
