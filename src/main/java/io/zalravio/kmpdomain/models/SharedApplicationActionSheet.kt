package io.zalravio.kmpdomain.models

import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.StringDesc

/**
 * Describes an action sheet; cancelAction and actions default to none, and only title is required.
 */
data class SharedApplicationActionSheet(
    val title: StringDesc,
    val message: StringDesc? = null,
    val cancelAction: CancelAction? = null,
    val actions: List<Action> = emptyList()
) {

    /**
     * Creates the default "Cancel" action.
     *
     * @param action Handler to invoke when "Cancel" is tapped.
     * @return A [CancelAction.Default] cancel action.
     */
    fun makeCancelActionDefault(action: (() -> Unit)) = CancelAction.Default(action)

    /**
     * Constructs a custom cancel action from the given action.
     *
     * - Parameters:
     *   - action: The action to use as a cancel action.
     *
     * @return A [CancelAction.Custom] cancel action.
     */
    fun makeCancelActionCustom(action: Action) = CancelAction.Custom(action)

    /**
     * Represents a single contextual action within the application's action sheet.
     */
    data class Action(
        val title: StringDesc,
        val icon: ImageResource? = null,
        val style: Style = Style.DEFAULT,
        val action: () -> Unit
    ) {

        /**
         * Defines the visual style of the action, typically affecting how it's presented in the UI.
         */
        enum class Style {
            /**
             * DEFAULT is used when an Action gives no style.
             */
            DEFAULT,
            CANCEL,
            DESTRUCTIVE
        }
    }

    /**
     * Defines the type of cancel action available for the action sheet.
     */
    sealed class CancelAction {

        /**
         * Represents a default "Cancel" action with no custom title or icon.
         */
        data class Default(val action: () -> Unit) : CancelAction()

        /**
         * Represents a fully customized cancel action.
         */
        data class Custom(val action: Action) : CancelAction()
    }
}
