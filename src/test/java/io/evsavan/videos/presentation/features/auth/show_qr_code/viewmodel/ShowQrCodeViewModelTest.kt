/*
 * Checks that ShowQrCodeViewModel's pairing poll shows its connection error once its retries run
 * out, with Rx time driven by a TestScheduler.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel

import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.zalravio.fakeByName
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowQrCodeViewModelTest {

    /**
     * Resets the scheduler handlers so later tests get real schedulers.
     */
    @After fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun `polling the pairing state shows the error once its retries are used up`() {
        val time = TestScheduler()
        // Installed before the model is built and polls, so every computation-scheduler delay runs
        // on virtual time.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val model = ShowQrCodeViewModel(
            GetCameraListUseCase(fakeByName { Observable.never<Any>() }, fakeByName { "" }),
            fakeByName { Observable.error<Any>(IOException("no network")) },
            fakeByName(), fakeByName(), fakeByName(),
        )
        model.checkDevicePairState()
        // Runs every delay due within one virtual minute at once, with no real waiting.
        time.advanceTimeBy(1, TimeUnit.MINUTES)
        assertEquals("Sorry, Can't connect to API url", model.error.value)
    }
}
