/*
 * Describes a video item by its file resource and aspect ratio; any items left on the default id
 * share the same id.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.video

import dev.icerock.moko.resources.FileResource

import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class StructurableVideoViewModel(
    override val id: String = "video",
    val videoResource: FileResource,
    val aspectRatio: Float,
) : StructurableViewModel
