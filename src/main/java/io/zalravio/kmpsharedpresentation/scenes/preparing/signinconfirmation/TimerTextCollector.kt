package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import dev.icerock.moko.resources.desc.ResourceFormattedStringDesc
import dev.icerock.moko.resources.format

import io.zalravio.kmpdomain.utils.extensions.secondsAsString
import io.zalravio.kmpsharedpresentation.MR

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.FlowCollector

// Turns the remaining seconds of the OTP timer into the formatted timer text.
internal class TimerTextCollector(private val collector: FlowCollector<ResourceFormattedStringDesc>) : FlowCollector<Int> {
    /**
     * The format runs once per tick, and each value is emitted before the next tick is handled.
     * For example, 90 becomes a 90-second Duration, which is then rendered through
     * secondsAsString.
     */
    override suspend fun emit(value: Int) = MR.strings.sign_in_confirmation_otp_timer_text
        .format(value.toDuration(DurationUnit.SECONDS).secondsAsString)
        .let { collector.emit(it) }
}
