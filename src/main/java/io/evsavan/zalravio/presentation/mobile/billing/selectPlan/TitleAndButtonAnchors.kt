/*
 * A constraint lambda tied to title and button references, aligned only to the parent's end.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Прижимает к концу родителя, между заголовком и кнопкой с отступами
private class TitleAndButtonAnchors(
    private val title: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end)
            top.linkTo(title.bottom, margin = 16.dp)
            // The two vertical links centre the element, at the default bias, between the title's
            // bottom + 16.dp and the button's top − 32.dp.
            bottom.linkTo(button.top, margin = 32.dp)
        }
    }
}
