/*
 * Describes a tappable item with a title, an optional image, an optional style, loading and
 * enabled flags, and a click callback. Two companion factories fill in the style for the common
 * cases. The disabled property folds the loading and enabled flags into one value.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.button

import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

/**
 * The style defaults to null, so a button built directly has neither style. Data class equality
 * compares the action lambda by reference.
 */
data class StructurableButtonViewModel(
    override val id: String,
    val style: Style? = null,
    val image: ImageResource? = null,
    val title: StringDesc,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val action: () -> Unit,
) : StructurableViewModel {
    companion object {
        /**
         * Wraps the filling in Style.Primary; by default the filling is a solid fill of MR's
         * primary color.
         */
        fun primary(
            id: String = "primaryButton",
            filling: StructurableFilling = StructurableFilling.Solid(MR.colors.primary),
            image: ImageResource? = null,
            title: StringDesc,
            isLoading: Boolean = false,
            isEnabled: Boolean = true,
            action: () -> Unit,
        ) = StructurableButtonViewModel(
            id = id,
            style = Style.Primary(filling),
            image = image,
            title = title,
            isLoading = isLoading,
            isEnabled = isEnabled,
            action = action,
        )

        /**
         * Same as primary, but with Style.Secondary, which takes no filling.
         */
        fun secondary(
            id: String = "secondaryButton",
            image: ImageResource? = null,
            title: StringDesc,
            isLoading: Boolean = false,
            isEnabled: Boolean = true,
            action: () -> Unit,
        ) = StructurableButtonViewModel(
            id = id,
            style = Style.Secondary,
            image = image,
            title = title,
            isLoading = isLoading,
            isEnabled = isEnabled,
            action = action,
        )
    }

    /**
     * A loading button counts as disabled even when enabled: isEnabled=true and isLoading=true
     * give true.
     */
    val disabled get() = !isEnabled || isLoading

    /**
     * The style set is sealed, so a when over Style can be exhaustive without an else branch.
     */
    sealed class Style {
        data class Primary(val filling: StructurableFilling) : Style()
        object Secondary : Style()
    }
}
