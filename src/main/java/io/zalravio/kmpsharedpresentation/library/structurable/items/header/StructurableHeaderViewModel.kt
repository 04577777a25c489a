/*
 * Describes a header item with an optional image, a primary text and an optional secondary text,
 * each held as TextProperties. A second constructor builds those properties from plain text, so
 * callers can pass only strings and get the header styling applied.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.header

import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpsharedpresentation.library.componets.image.AdaptiveImage
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants

data class StructurableHeaderViewModel(
    override val id: String = "header",
    val image: AdaptiveImage?,
    val primaryText: TextProperties,
    val secondaryText: TextProperties? = null
) : StructurableViewModel {
    /**
     * In this plain-text form the primary text becomes centered semibold text at fontSizeTitle2,
     * and the image defaults to null, which the primary constructor does not do.
     */
    constructor(
        id: String = "header",
        image: AdaptiveImage? = null,
        primaryText: StringDesc,
        secondaryText: StringDesc? = null
    ) : this(
        id = id,
        image = image,
        primaryText = TextProperties(
            primaryText,
            font = TextProperties.Font.Semibold(PresentationPlatformConstants.fontSizeTitle2),
            alignment = SharedAlignment.CENTER
        ),
        secondaryText = secondaryText?.let {
            // A null secondary text stays null; otherwise it gets the secondary style, centered.
            TextProperties.secondary(secondaryText, alignment = SharedAlignment.CENTER)
        }
    )
}
