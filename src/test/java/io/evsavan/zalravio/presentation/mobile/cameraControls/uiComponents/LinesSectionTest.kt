/*
 * Renders LinesSection under Robolectric in a themed scrolling column and clicks remove buttons
 * found by their Button role. Each click is checked against the list handed to the change
 * callback. The order values make the host activity rule apply before the compose rule. The
 * control passed in never changes, so the second removal depends on the section keeping the
 * shortened list itself.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import io.evsavan.zalravio.cameraControls.domain.model.LineDirection
import io.evsavan.zalravio.cameraControls.model.LineWithDirectionSettings
import io.evsavan.zalravio.cameraControls.model.LinesControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.ui.composeHostActivity
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinesSectionTest {
    @get:Rule(order = 0)
    val hostActivity = composeHostActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun removingTheFirstRowAfterARemovalRemovesThatLine() {
        // Three lines that differ only in their first and third values, so each row stays
        // distinguishable in the reported list.
        val lines = (1..3).map { LineWithDirectionSettings(it, 10, it + 50, 10, LineDirection.ab) }
        var reported: List<LineWithDirectionSettings>? = null
        val control = LinesControlUi(
            VerifiedValue.Valid(persistentListOf(*lines.toTypedArray())), maxCount = 3, minCount = 1, width = 100, height = 100,
        )
        compose.setContent {
            // In a scrolling column, as the detection screens hold it
            ZalravioTheme {
                Column(Modifier.verticalScroll(rememberScrollState())) { LinesSection(control, { reported = it }, null, enabled = true) }
            }
        }
        // Three lines above the minimum of one: each row has its remove button (the add button is gone at three).
        val removeButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        // Removing the first row reports lines two and three.
        compose.onAllNodes(removeButtons)[0].performClick()
        assertEquals(lines.drop(1), reported)
        // The first row left is the second line.
        compose.onAllNodes(removeButtons)[0].performClick()
        // Only line three remains, so the second click removed the row now holding line two rather
        // than the removed first line again.
        assertEquals(lines.drop(2), reported)
    }
}
