/*
 * Holds the details of one incoming notification (camera id, screen type, action and timestamp) in
 * plain fields. It also keeps a pending-event flag that other code can observe. sendEvent raises
 * the flag at once on the caller's thread. consumeEvent clears it from a coroutine on the IO
 * dispatcher, so the reset lands after the call returns. clear wipes the four details but leaves
 * the flag untouched.
 */
package io.evsavan.zalravio.notification.data.repository

import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationRepository @Inject constructor(): INotificationRepository {
    /**
     * Private setters mean these values change only through the save methods and clear.
     */
    override var cameraId: String? = null
        private set
    override var type: ScreenType? = null
        private set
    override var action: String? = null
        private set
    override var timestamp: Long? = null
        private set

    private val scope = CoroutineScope(Dispatchers.IO)
    private val _hasPendingEvents = MutableStateFlow<Boolean>(false)
    override val hasPendingEvents = _hasPendingEvents.asStateFlow()

    /**
     * The write runs in a launched coroutine, so hasPendingEvents can still read true just after
     * this returns.
     */
    override fun consumeEvent() {
        scope.launch { _hasPendingEvents.value = false }
    }

    override fun sendEvent() {
        _hasPendingEvents.value = true
    }

    override fun saveCameraId(cameraId: String?) {
        this.cameraId = cameraId
    }

    override fun saveType(screenType: ScreenType?) {
        this.type = screenType
    }

    override fun saveAction(action: String?) {
        this.action = action
    }

    override fun saveTimestamp(timestamp: Long?) {
        this.timestamp = timestamp
    }

    /**
     * Does not touch hasPendingEvents; that flag is reset only through consumeEvent.
     */
    override fun clear() {
        cameraId = null
        type = null
        action = null
        timestamp = null
    }
}
