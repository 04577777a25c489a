/*
 * Runs a foreground service whose notification tracks the local camera's cloud connection while
 * the phone acts as a camera. onCreate puts the repository into camera-phone mode. Each start
 * command reposts the notification, then either starts a collector on the camera's
 * connection-state flow or, for ACTION_STOP, tears everything down. The collector maps each state
 * and sending mode to a message and a tinted icon, and reposts the notification through
 * showNotification. Teardown cancels the collector, stops the camera-phone, removes the foreground
 * notification and stops the service; onDestroy runs the same teardown.
 */
package io.evsavan.zalravio.streamingservice.platform

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.IBinder
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.res.getColoredDrawableFromColor
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.notification.presentation.view.NotificationActivity
import io.evsavan.videos.avprocessing.NagibCloud.ConnectionState
import io.evsavan.videos.avprocessing.NagibCloud.SendingMode
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoStreamingService : Hilt_VideoStreamingService() {
	
	@Inject
	lateinit var cameraManagementRepository: ICameraManagementRepository
	
	private var initializationListenerJob: Job? = null
	private var cameraCloudConnectionListeningJob: Job? = null
	/**
	 * Built at construction, so it exists before any launch; uncaught failures in the collector
	 * are logged instead of propagating.
	 */
	private val exceptionHandler: CoroutineExceptionHandler = createExceptionHandler()
	
	override fun onCreate() {
		super.onCreate()
		logD(TAG, "onCreate")
		// This runs before any start command, so camera-phone mode is set before the collector
		// reads localCamera.
		cameraManagementRepository.cameraphoneMode()
	}
	
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		super.onStartCommand(intent, flags, startId)
		logD(TAG, "onStartCommand $intent")
		val notificationMessage = getString(R.string.cameramode_notification_ready)
		// startForeground runs on every command, ACTION_STOP included, so the service is in the
		// foreground before the stop path removes that state.
		showNotification(notificationMessage, null)
		
		// A null intent, as delivered on a sticky restart, has no action and takes the start
		// branch.
		when (intent?.action) {
			ACTION_STOP -> {
				stopStreamingService()
			}
			
			else -> {
				startStreamingService()
			}
		}
		
		return START_STICKY
	}
	
	override fun onDestroy() {
		super.onDestroy()
		logD(TAG, "onDestroy")
		// The teardown is repeated here, so the camera-phone stops even when the service is
		// destroyed without ACTION_STOP.
		stopStreamingService()
	}
	
	override fun onBind(intent: Intent): IBinder? {
		logD(TAG, "onBind $intent")
		return super.onBind(intent);
	}
	
	override fun onTaskRemoved(rootIntent: Intent?) {
		logD(TAG, "onTaskRemoved")
		super.onTaskRemoved(rootIntent)
		// Only local recording is turned off here; the service and its collector keep running.
		cameraManagementRepository.cameraphoneController.localCamera.setRecordingEnabled(false)
	}
	
	// Методы сервиса ======================================================================================================================================
	
	private fun startStreamingService() {
		logD(TAG, "startStreamingService")
		listenLocalCameraCloudConnectionState()
	}
	
	private fun stopStreamingService() {
		logD(TAG, "stopStreamingService")
		// The collector is cancelled before stopForeground below, so it cannot call
		// showNotification and put the service back in the foreground afterwards.
		initializationListenerJob?.cancel()
		cameraCloudConnectionListeningJob?.cancel()
		cameraManagementRepository.stopCameraphone()
		ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
		stopSelf()
	}
	
	// Методы notification ========================================================================================================================
	
	fun showNotification(message: String, image: Bitmap?) {
		val notification = createNotification(message, image)
		// Every call reuses NOTIFICATION_ID, so each update replaces the shown notification rather
		// than adding one. On API 30 and above, the camera type is combined with the manifest's
		// types; on older versions, 0 is passed.
		ServiceCompat.startForeground(
			this, NOTIFICATION_ID, notification,
			if (Build.VERSION.SDK_INT >= 30)
				ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST
			else
				0
		)
	}
	
	fun createBitmap(@DrawableRes iconId: Int, @ColorRes colorId: Int): Bitmap? {
		// A null result leaves the notification without a large icon.
		val drawable = getColoredDrawableFromColor(iconId, colorId)
			?: return null
		// The bitmap takes the drawable's intrinsic size, so a 48×48 drawable gives a 48×48
		// bitmap, and setBounds makes the drawable fill all of it.
		val icon = Bitmap.createBitmap(
			drawable.intrinsicWidth,
			drawable.intrinsicHeight,
			Bitmap.Config.ARGB_8888)
		val canvas = Canvas(icon)
		drawable.setBounds(0, 0, canvas.width, canvas.height)
		drawable.draw(canvas)

		return icon
	}
	
	private fun listenLocalCameraCloudConnectionState() {
		// Cancelling the previous collector keeps only one collector alive across repeated start
		// commands.
		cameraCloudConnectionListeningJob?.cancel()
		cameraCloudConnectionListeningJob = lifecycleScope.launch(exceptionHandler) {
			val localCamera = cameraManagementRepository.cameraphoneController.localCamera
			localCamera.cloudConnectionStateFlow.collect {
				when(it) {
					ConnectionState.Stopped -> {
						showNotification(
							getString(R.string.cameramode_notification_offline),
							createBitmap(R.drawable.ic_stop_rec, R.color.on_surface_low))
					}
					ConnectionState.Started -> {
						// Started alone does not pick the message; the sending mode read at each
						// emission does. None shows offline with a low-contrast icon, OnlyLive
						// shows online in green, and LiveAndArchive shows recording in red.
						when(localCamera.cloudSendingMode) {
							SendingMode.None -> {
								showNotification(
									getString(R.string.cameramode_notification_offline),
									createBitmap(R.drawable.ic_stop_rec, R.color.on_surface_low))
							}
							SendingMode.OnlyLive -> {
								showNotification(
									getString(R.string.cameramode_notification_online),
									createBitmap(R.drawable.ic_stop_rec, R.color.success))
							}
							SendingMode.LiveAndArchive -> {
								showNotification(
									getString(R.string.cameramode_notification_recording),
									createBitmap(R.drawable.ic_rec, R.color.error))
							}
							else -> {}
						}
					}
					else -> {}
				}
			}
		}
	}
	
	private fun createNotification(textMessage: String, largeIcon: Bitmap?): Notification {
		val notificationChannelId = "camera_channel_01"
		val channelName = "Zalravio service notifications"

		// Channels exist only from API 26. Registering the same id on every update does not add a
		// second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val channel = NotificationChannel(notificationChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
			val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
			manager.createNotificationChannel(channel)
		}

		val builder = NotificationCompat.Builder(this, notificationChannelId)

		// From API 31, every PendingIntent must declare its mutability, hence FLAG_IMMUTABLE
		// there.
		val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		} else {
			PendingIntent.FLAG_UPDATE_CURRENT
		}

		val notificationIntent = NotificationActivity.newIntent(
			applicationContext,
			NOTIFICATION_ID,
			null,
			null,
			ScreenType.CAMERA)
			.apply {
				// The type takes part in Intent.filterEquals, which helps keep this PendingIntent
				// apart from the stop one, since both use request code 0.
				type = "CameraState"
			}
		val contentIntent =
			PendingIntent.getActivity(this, 0, notificationIntent, flags)

		// The stop action opens NotificationActivity on the dashboard and passes the extra
		// "StopStreaming" argument.
		val notificationStopIntent = NotificationActivity.newIntent(
			applicationContext,
			NOTIFICATION_ID,
			null,
			null,
			ScreenType.DASHBOARD,
			"StopStreaming")
		val contentStopIntent =
			PendingIntent.getActivity(this, 0, notificationStopIntent, flags)

		builder.setContentTitle(baseContext.resources.getString(R.string.app_name))
			.setContentText(textMessage)
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setSmallIcon(R.drawable.notification_logo)
			.setContentIntent(contentIntent)
			.setShowWhen(false)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setCategory(NotificationCompat.CATEGORY_STATUS)
			.setLargeIcon(largeIcon)
			.addAction(
				R.drawable.ic_no_stream,
				getString(R.string.cameramode_notification_stop_streaming),
				contentStopIntent)

		return builder.build()
	}
	
	private fun createExceptionHandler() = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
		// Only logging happens here; the failed collector is not restarted, so updates stop until
		// the next start command.
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			logE(TAG, exception.localizedMessage, exception)
		}
	}
	
	
	companion object {
		private const val NOTIFICATION_ID = 1337
		private const val TAG = "VideoStreamingService"
		/**
		 * Sending this action to the service runs the teardown path in onStartCommand.
		 */
		const val ACTION_STOP = "StopNewStreamingService"
	}
}
