/*
 * Drives screen-rotation callbacks from device orientation across a screen's lifecycle. attach
 * registers the auto-rotate setting observer, builds the listener chain and sensor registration on
 * first use, then subscribes so each new Rotation reaches RotationListener on the main thread.
 * resume and pause toggle the orientation event listener, and detach undoes attach. attach must
 * run before resume, pause, detach or the orientationEventListener getter, because their lateinit
 * fields are set only in initOrientation.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.presentation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings

import io.evsavan.videos.presentation.features.archive.history.RotationListener
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.device_rotation.RotationEventListener
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation.OrientationConfiguredListener
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation.OrientationEventListenerImpl
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation.OrientationListener
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation.OrientationListenerImpl
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation.PitchFIlterOrieantationListener
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation.Rotation
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation.TogglingOrientationListener
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android.RotationButtonContentObserverRxAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ScreenRotation(
    private val context: Context,
    private val rotationListener: RotationListener
){
    /**
     * Cleared, not disposed, in detach so a later attach can add a new subscription.
     */
    private val disposables = CompositeDisposable()
    private val rotationButtonRxAdapter = RotationButtonContentObserverRxAdapter(context)
    private val rotationEventListener = RotationEventListener()
    private val orientationListener = OrientationListenerImpl()

    private lateinit var sensorManager: SensorManager
    private lateinit var orientationRotationEventListener: OrientationListener
    private lateinit var mOrientationListener: OrientationEventListenerImpl
    /**
     * Guards initOrientation so the chain and the lateinit fields are built once per instance.
     */
    private var isInitted = false

    val orientationEventListener: OrientationEventListenerImpl
        get() = mOrientationListener

    fun attach(){
        val accelerationRotationSettingsUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
        // notifyForDescendants is true; each attach registers the observer and detach unregisters
        // it, so pair every attach with a detach.
        context.contentResolver.registerContentObserver(
            accelerationRotationSettingsUri, true, rotationButtonRxAdapter
        )
        // The listener chain is built only on the first attach; later attaches re-register the
        // sensor and resubscribe.
        if (!isInitted)
            initOrientation(context)
        else
            sensorManager.registerListener(
                rotationEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_NORMAL
            )

        // Runs on every attach because detach cleared the previous subscription.
        subscribe()
    }

    fun resume(){
        // After a detach, a later attach does not re-enable this listener; resume must be called
        // for that.
        mOrientationListener.enable()
    }

    fun pause(){
        mOrientationListener.disable()
    }

    fun detach(){
        disposables.clear()
        mOrientationListener.disable()
        // Unregisters the sensor registered either in initOrientation or by a later attach.
        sensorManager.unregisterListener(rotationEventListener)
        context.contentResolver.unregisterContentObserver(rotationButtonRxAdapter)
    }

    private fun initOrientation(context: Context){

        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        sensorManager.registerListener(
            rotationEventListener,
            rotationVectorSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )

        // Each stage wraps the previous one: the shared OrientationListenerImpl (delay 1000, io
        // scheduler), then the pitch stage with rotationEventListener, then the toggling stage
        // with the setting observer; the outermost feeds subscribe.
        orientationRotationEventListener = OrientationConfiguredListener(
            orientationListener = orientationListener,
            delay =  1000,
            scheduler = Schedulers.io()
        ).let {
            PitchFIlterOrieantationListener(
                orientationListener = it,
                rotationEventListener = rotationEventListener
            )
        }.let {
            TogglingOrientationListener(
                orientationListener = it,
                rotationButtonContentObserverRxAdapter = rotationButtonRxAdapter
            )
        }

        // Receives the system orientation callbacks for the assembled chain and is enabled at
        // once, so the first attach needs no resume.
        mOrientationListener = OrientationEventListenerImpl(
            context, orientationRotationEventListener
        )
        mOrientationListener.enable()

        isInitted = true
    }

    private fun subscribe(){

        // Callbacks run on the main thread, and a Rotation equal (by equals) to the previous one
        // is dropped, so repeated readings of one angle notify once.
        val disposable = orientationRotationEventListener.observable
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe(
                {
                    // A value matching none of the four types is ignored.
                    if (it is Rotation.degree0){
                        rotationListener.onRotateTo0()
                    }
                    else if (it is Rotation.degree90){
                        rotationListener.onRotateTo90()
                    }
                    else if (it is Rotation.degree180){
                        rotationListener.onRotateTo180()
                    }
                    else if (it is Rotation.degree270){
                        rotationListener.onRotateTo270()
                    }
                },
                {
                }
            )

        // With the empty error handler, an error silently ends this subscription until the next
        // attach subscribes again.
        disposables.add(disposable)
    }
}
