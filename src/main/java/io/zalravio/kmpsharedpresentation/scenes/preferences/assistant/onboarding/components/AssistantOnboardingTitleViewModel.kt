/*
 * Holds the text styling for the onboarding header: a bold localized title in the primary color,
 * and a smaller bold badge.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components

import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants

data class AssistantOnboardingTitleViewModel(
    override val id: String = "title",
) : StructurableViewModel {
    val title = TextProperties(
        text = MR.strings.assistant_onboarding_title.desc(),
        font = TextProperties.Font.Bold(size = PresentationPlatformConstants.fontSizeTitle),
        color = TextProperties.Color.Primary,
    )

    /**
     * The badge text is a literal rather than a string resource, so it is not localized. It is
     * tinted with the assistant gradient's end color.
     */
    val label = TextProperties(
        text = "βeta".desc(),
        font = TextProperties.Font.Bold(size = PresentationPlatformConstants.fontSizeBody),
        color = TextProperties.Color.Custom(MR.colors.assistant_gradient_end),
    )
}
