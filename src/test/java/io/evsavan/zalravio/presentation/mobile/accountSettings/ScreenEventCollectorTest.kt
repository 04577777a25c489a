/*
 * Checks under Robolectric that a ShowRetryScreen event sent to ScreenEventCollector pushes a
 * RetryScreen on top of the current stack instead of replacing it. A real Voyager Navigator is
 * built outside any composition and seeded with AccountSettingsScreen. The collector's suspend
 * emit is called directly inside runBlocking, and the stack is then compared by screen class.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.test.core.app.ApplicationProvider
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenEventCollectorTest {

    @Test
    fun `a failed sign-out stacks the retry screen over account settings`() = runBlocking {
        val navigator = Navigator(
            listOf(AccountSettingsScreen()),
            "settings",
            object : SaveableStateHolder {
                // The holder only renders its content and removes nothing, which is enough to
                // construct a Navigator without a composition.
                @Composable
                override fun SaveableStateProvider(key: Any, content: @Composable () -> Unit) = content()
                override fun removeState(key: Any) = Unit
            },
            NavigatorDisposeBehavior(),
        )
        ScreenEventCollector(ApplicationProvider.getApplicationContext(), navigator)
            .emit(AccountSettingsViewModel.Event.ShowRetryScreen(null))
        // Both screens must remain in this order, so a replace of the top screen would leave a
        // single RetryScreen and fail.
        assertEquals(listOf(AccountSettingsScreen::class, RetryScreen::class), navigator.items.map { it::class })
    }
}
