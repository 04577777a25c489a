/*
 * Runs session commands against one shared ComponentsRegistry and holds the current stream and
 * cache state. processCommand cancels the previously tracked command if it is Cancelable, executes
 * the new one, then records it as current. Stateless commands and the shutdown sent by release run
 * without cancelling or replacing the tracked command. Any AbstractSessionCommand gets this
 * session's registry attached just before execute.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.commands.AbstractSessionCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.Cancelable
import io.evsavan.videos.presentation.features.cameraphone.commands.SessionCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.ShutdownCommand
import io.evsavan.videos.presentation.features.cameraphone.service.StreamState
import timber.log.Timber

class StreamSession {

    var streamState: StreamState = StreamState.Stopped
    var cacheState: CacheInfo = CacheInfo.createEmpty()

    private var currentCommand: SessionCommand? = null

    val registry: ComponentsRegistry = ComponentsRegistry()

    fun processCommand(command: SessionCommand) {
        FirebaseCrashlytics.getInstance()
            .log("StreamSession processCommand ${command::class.java.simpleName}")
        cancelPreviousCommand()
        processCommandInternal(command)
        // Stored only after execute returns, so if execute throws, the earlier (already cancelled)
        // command stays current.
        this.currentCommand = command
    }

    /**
     * Executes the command without cancelling or replacing the current one.
     */
    fun processStatelessCommand(command: SessionCommand) {
        processCommandInternal(command)
    }

    fun release() {
        // Shutdown cancels nothing and leaves currentCommand as it was.
        processCommandInternal(ShutdownCommand())
    }

    private fun cancelPreviousCommand() {
        currentCommand?.let {
            if (it is Cancelable) {
                it.cancel()
            }
        }
    }

    private fun processCommandInternal(command: SessionCommand) {
        Timber.i("Processing incoming command ${command::class.java.simpleName}")

        if (command is AbstractSessionCommand) command.attachComponentRegistry(registry)
        command.execute()
    }

    fun isStreamingActive(): Boolean {
        // Any state other than Stopped counts as active.
        return streamState != StreamState.Stopped
    }

    fun isStreamingInactive(): Boolean {
        return streamState == StreamState.Stopped
    }
}
