/*
 * Describes a Lottie animation item: the animation file, an optional overlay image, its aspect
 * ratio, its playback speed and scale, and an optional separator.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.lottie

import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.ImageResource

import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator

/**
 * Only lottieResource and aspectRatio must be given; speed and scale default to 1.0 and the id
 * defaults to "lottie".
 */
data class StructurableLottieViewModel(
    override val id: String = "lottie",
    val imageOverlayResource: ImageResource? = null,
    val lottieResource: FileResource,
    val aspectRatio: Float,
    val speed: Float = 1.0f,
    val scale: Float = 1.0f,
    val separator: StructurableSeparator? = null
) : StructurableViewModel
