/*
 * Checks GetCameraControlsFlowUseCase, which asks the repository for camera controls and builds UI
 * controls from the data source's combined features, settings and info. The result is emitted as
 * Result values. Both dependencies are built with fake, which routes every call to a lambda given
 * the method name and arguments. The first test calls the use case's transform directly; the
 * second makes requestCameraControls report BadRequest through its error callback while the data
 * source never emits.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.cameraControls.domain.BadRequestException
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode
import io.evsavan.zalravio.cameraControls.model.*
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class GetCameraControlsFlowUseCaseTest {

    /**
     * Camera capabilities: a microphone with sensitivity range 1..10, pan and tilt but no zoom,
     * and motion detection with up to 4 rectangles on a 22 by 18 grid.
     */
    private val features = FeaturesResponse(
        microphone = MicrophoneFeature(enable = EnableFeature(), sensitivity = SensitivityFeature(max = 10, min = 1)),
        ptz = PtzFeature(pan = PanFeature(), tilt = TiltFeature()),
        eventDetection = EventDetectionFeature(
            motion = MotionFeature(
                enable = EnableFeature(),
                areas = AreasFeature(areaType = AreaType.rects, rectsOptions = RectsOptionsFeature(maxCount = 4, width = 22, height = 18)),
            )
        ),
    )
    /**
     * Sensitivity 15 lies outside the 1..10 range from features, which is why it maps to
     * Invalid(15, "15").
     */
    private val settings = CameraSettings(microphone = MicrophoneSettings(enable = true, sensitivity = 15))
    /**
     * 250 of 1000 MB used gives memoryUsedPercent 0.25.
     */
    private val info = CameraInfo(localStorage = LocalStorageConfig(usedSpaceMb = 250, totalSpaceMb = 1000))

    /**
     * Rejects any call except combineControlsFlows. args[1] is taken as the transform that
     * receives features, settings, info, a Boolean and a String.
     */
    @Suppress("UNCHECKED_CAST")
    private val dataSource = fake<CameraControlsDataSource> { name, args ->
        check(name == "combineControlsFlows")
        val transform = args[1] as suspend (FeaturesResponse?, CameraSettings?, CameraInfo?, Boolean, String?) -> Any?
        flow {
            // The result with nothing yet arrived is thrown away; only the full result is emitted,
            // so first() sees the mapped controls.
            transform(null, null, null, false, null)
            emit(transform(features, settings, info, false, null))
            awaitCancellation() // the real source never completes
        }
    }

    @Test
    fun `controls are mapped from the camera's features and settings once both arrived`() = runBlocking {
        // Every repository call returns null, so requestCameraControls never reports an error.
        val repository = fake<MonitorMqttRepository> { _, _ -> null }

        val controls = GetCameraControlsFlowUseCase(repository, dataSource)("d1").first().getOrThrow()

        assertEquals(true, controls.microphone?.enable?.value)
        assertEquals(VerifiedValue.Invalid(15, "15"), controls.microphone?.sensitivity?.sensitivity)
        // PtzFeature has no zoom, so zoomEnabled is false.
        assertEquals(PtzControlUi(panEnabled = true, tiltEnabled = true, zoomEnabled = false), controls.ptz)
        val motion = controls.eventDetection?.motion
        // The settings carry no motion values, so enable comes out false and the rect list is an
        // empty valid list, with minCount 1.
        assertEquals(false, motion?.enable?.value)
        assertEquals(RectsControlUi(rects = VerifiedValue.Valid(persistentListOf()), maxCount = 4, minCount = 1, width = 22, height = 18), motion?.rects)
        assertEquals(0.25f, controls.sdCard?.memoryUsedPercent)
    }

    @Test
    fun `a rejected request reaches the flow as a failure`() = runBlocking {
        val repository = fake<MonitorMqttRepository> { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "requestCameraControls") (args[1] as (ErrorCode, String) -> Unit)(ErrorCode.BadRequest, "bad")
            null
        }
        // This data source never emits, so the failure is the only element first() can receive.
        val idle = fake<CameraControlsDataSource> { _, _ -> flow<Any?> { awaitCancellation() } }

        val result = GetCameraControlsFlowUseCase(repository, idle)("d1").first()

        // BadRequest reaches the flow as the single BadRequestException object.
        assertSame(BadRequestException, result.exceptionOrNull())
    }
}
