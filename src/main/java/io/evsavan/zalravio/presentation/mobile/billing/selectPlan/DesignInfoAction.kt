/*
 * A semantics callback that sets the designInfoProvider property to the given Measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Сообщает инструментам измеритель, который поддерживает подсказки дизайна
class DesignInfoAction(
    private val measurer: Measurer,
) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Each call assigns this instance's measurer and overwrites any value set earlier on the
        // same receiver.
        semantics.designInfoProvider = measurer
    }
}
