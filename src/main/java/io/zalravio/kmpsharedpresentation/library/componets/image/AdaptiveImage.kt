/*
 * Models an image that either comes from a URL with an optional placeholder resource, or comes
 * from a bundled resource with an optional filling. Both kinds carry an optional size.
 */
package io.zalravio.kmpsharedpresentation.library.componets.image

import io.zalravio.kmpdomain.models.sharedtypes.SharedSize
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling

sealed class AdaptiveImage(
    val size: SharedSize?,
) {
    class URL(
        val url: String,
        val placeholder: dev.icerock.moko.resources.ImageResource? = null,
        size: SharedSize? = null,
    ) : AdaptiveImage(size)

    /**
     * This class shares the library type's name, so that type is written fully qualified inside
     * this file.
     */
    class ImageResource(
        val imageResource: dev.icerock.moko.resources.ImageResource,
        val filling: StructurableFilling? = null,
        size: SharedSize? = null,
    ) : AdaptiveImage(size)
}
