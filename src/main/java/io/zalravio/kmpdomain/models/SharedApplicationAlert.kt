/*
 * Holds an alert as immutable data: a title, an optional message, and optional cancel and main
 * actions, each carrying its callback as a lambda.
 */
package io.zalravio.kmpdomain.models

import dev.icerock.moko.resources.desc.StringDesc

data class SharedApplicationAlert(
    val title: StringDesc,
    val message: StringDesc? = null,
    val cancelAction: CancelAction? = null,
    val action: Action? = null,
) {

    data class Action(
        val title: StringDesc,
        val style: Style = Style.DEFAULT,
        val action: () -> Unit
    ) {
        enum class Style {
            DEFAULT,
            CANCEL,
            DESTRUCTIVE
        }
    }

    /**
     * Either a bare callback or a full Action with its own title and style.
     */
    sealed class CancelAction {

        data class Default(
            val action: () -> Unit,
        ) : CancelAction()

        data class Custom(
            val action: Action,
        ) : CancelAction()
    }

    /**
     * Only builds the value; this alert's cancelAction stays unchanged.
     */
    fun makeCancelActionDefault(action: () -> Unit): CancelAction.Default {
        return CancelAction.Default(action)
    }

    fun makeCancelActionCustom(action: Action): CancelAction.Custom {
        return CancelAction.Custom(action)
    }
}
